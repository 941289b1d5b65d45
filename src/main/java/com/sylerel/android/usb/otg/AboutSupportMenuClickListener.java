/*
 * Serves the support list of the about screen. Each tap rebuilds the web screen: the web layout is
 * set, its WebView is looked up, given zoom, fitted-width and JavaScript settings, and bound to a
 * new AboutSupportWebViewClient. All of this happens before the row is examined, so the settings
 * and client apply to whichever page the row loads.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

/**
 * Opens the web layout and loads one page per row; row 3 shows the brand menu instead.
 */
class AboutSupportMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose layout, webView field and page number each tap changes.
     */
    final AboutActivity activity;

    AboutSupportMenuClickListener(final AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The web layout is set before the switch, so row 3 also replaces the screen first.
        this.activity.setContentView(R.layout.web);
        // Must follow setContentView, because myWebView1 is only present once the web layout is
        // shown.
        this.activity.webView = (WebView) this.activity.findViewById(R.id.myWebView1);
        final WebSettings webSettings = this.activity.webView.getSettings();
        webSettings.setUseWideViewPort(true);// 將內容放至WebView上
        webSettings.setLoadWithOverviewMode(true);// 設置縮放比例
        webSettings.setSupportZoom(true);// 是否能縮放
        webSettings.setBuiltInZoomControls(true);// 右下角"-+"是否出現
        webSettings.setJavaScriptEnabled(true);

        // Attached before loadUrl, so the new client is in place for the row's page load.
        this.activity.webView.setWebViewClient(new AboutSupportWebViewClient(this));
        // Positions outside 0 to 3 leave the web view empty.
        switch (position) {
            case 0:
                this.activity.setPage(20);
                // setPage is called before each load with a value per row: 20, 21 or 22.
                this.activity.webView.loadUrl("http://www.vendor.example/faq.aspx?mnuid=1175&modid=89");

                break;
            case 1:
                this.activity.setPage(21);
                this.activity.webView.loadUrl("http://www.vendor.example/page_view.aspx?mnuid=1177&modid=90");

                break;
            case 2:
                this.activity.setPage(22);
                this.activity
                        .webView.loadUrl("http://www.vendor.example/page_view.aspx?mnuid=1180&modid=92");
                break;
            case 3:
                // This branch makes no setPage call and loads nothing into the WebView just
                // configured.
                this.activity.showBrandMenu();
                break;
        }
    }
}
