/*
 * Serves the product list of the about screen, one level below the main list. Because the web
 * setup runs before the switch, row 0 reaches showAirMenu only after the screen has already become
 * the web layout with a fresh client attached. Rows 1 to 7 are leaf entries, and their page
 * numbers 41 to 47 sit between the support pages 20 to 22 and the pages 50 to 52 used by
 * AboutAirMenuClickListener.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

/**
 * About-list handler: switches the activity to the web layout, configures its WebView, then acts
 * on the tapped row.
 */
class AboutProductMenuClickListener implements AdapterView.OnItemClickListener
   {
      /**
       * Activity whose content view, webView field and page number are replaced on each tap; the
       * listener keeps no state of its own.
       */
      final AboutActivity activity;

      AboutProductMenuClickListener(AboutActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // setContentView must run before findViewById; otherwise myWebView1 is not yet in the
         // view hierarchy and the lookup yields null.
         activity.setContentView(R.layout.web);
         activity.webView = (WebView) activity.findViewById(R.id.myWebView1);
         WebSettings settings = activity.webView.getSettings();
         // Wide viewport with overview mode fits the page width to the screen, and the zoom
         // settings enable pinch and built-in controls.
         settings.setUseWideViewPort(true);
         settings.setLoadWithOverviewMode(true);
         settings.setSupportZoom(true);
         settings.setBuiltInZoomControls(true);
         settings.setJavaScriptEnabled(true);
         // A new client is made per tap and attached before loadUrl, so it sees the row's page
         // load; it holds this listener.
         activity.webView.setWebViewClient(new AboutProductWebViewClient(this));
         // Row 0 calls showAirMenu without loading a page. Rows 1 to 7 set page position + 40 (row
         // 3 gives 43) and load their own address. Later positions leave the WebView empty.
         switch (position) {
            case 0:
               // This branch makes no setPage call of its own, so the activity's page number stays
               // as an earlier tap left it.
               activity.showAirMenu();
               break;
            case 1:
               activity.setPage(41);
               // Rows 1 to 7 load addresses that differ only in their cid query value.
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=17");
               break;
            case 2:
               activity.setPage(42);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=16");
               break;
            case 3:
               activity.setPage(43);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=18");
               break;
            case 4:
               activity.setPage(44);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=19");
               break;
            case 5:
               activity.setPage(45);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=20");
               break;
            case 6:
               activity.setPage(46);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=21");
               break;
            case 7:
               activity.setPage(47);
               activity.webView.loadUrl("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=22");
               break;
         }

      }
   }
