/*
 * Handles a tap on this about list by replacing the activity's screen with the web layout, setting
 * up its WebView for fitted, zoomable pages with JavaScript, and loading the tapped row's product
 * page after recording a page number on the activity.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

class AboutAirMenuClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The activity whose content view, webView field and page number each tap replaces.
	 */
	final AboutActivity activity;

	AboutAirMenuClickListener(AboutActivity host) {
		this.activity = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.setContentView(R.layout.web);
		// The lookup must follow setContentView, since myWebView1 only exists in the web layout.
		activity.webView = (WebView) activity.findViewById(R.id.myWebView1);
		WebSettings s = activity.webView.getSettings();
		// Wide viewport with overview mode fits the page to the screen width when it first loads.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setSupportZoom(true); // 是否有缩放功能
		s.setBuiltInZoomControls(true); // true 出现缩放工具
		s.setJavaScriptEnabled(true);
		// A new client is attached before any loadUrl, so it is in place for this row's page load.
		activity.webView.setWebViewClient(new AboutAirWebViewClient(this));
		// Positions 0 to 2 set pages 50 to 52 and load a product page; any other position leaves
		// an empty web view.
		switch (position) {
		case 0:
			activity.setPage(50);
			activity.webView
					.loadUrl("http://www.vendor.example/prod_in.aspx?mnuid=1169&modid=85&prodid=427");
			break;
		case 1:
			activity.setPage(51);
			activity.webView
					.loadUrl("http://www.vendor.example/prod_in.aspx?mnuid=1169&modid=85&prodid=421");
			break;
		case 2:
			activity.setPage(52);
			activity.webView
					.loadUrl("http://www.vendor.example/prod_in.aspx?mnuid=1169&modid=85&prodid=365");
			break;

		default:
			break;
		}
	}
}
