/*
 * Handles a tap on the brand list of the about screen. The activity's content is replaced by the
 * web layout, its WebView is set up for fitted, zoomable pages with JavaScript, and the tapped row
 * picks a page number and an address to load. Each tap builds a new AboutBrandWebViewClient that
 * holds this listener.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

class AboutBrandMenuClickListener implements AdapterView.OnItemClickListener{
	
	/**
	 * Activity whose screen, webView field and page number each tap overwrites.
	 */
	final AboutActivity activity;
	
	AboutBrandMenuClickListener(AboutActivity parent){
		this.activity = parent;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The web layout must be set first, since myWebView1 is looked up in it.
		activity.setContentView(R.layout.web);
        activity.webView = (WebView)activity.findViewById(R.id.myWebView1);
        WebSettings ws = activity.webView.getSettings();
        //Setting work aspect over ALL screen's size:
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        // The client is attached before loadUrl so it sees the page load.
        activity.webView.setWebViewClient(new AboutBrandWebViewClient(this));
        // Positions 0 to 2 each set a page number and load a page; any other position loads
        // nothing into the freshly shown WebView.
        switch(position){
		case 0:
			// Page numbers 30, 31 and 32 go with rows 0, 1 and 2 in order.
			activity.setPage(30);
	        activity.webView.loadUrl("http://tw.vendor.example/page_view.aspx?mnuid=1257&modid=104");
			break;
		case 1:
			activity.setPage(31);
	        activity.webView.loadUrl("http://tw.vendor.example/page_view.aspx?mnuid=1259&modid=105");
			break;
		case 2:
			activity.setPage(32);
	        activity.webView.loadUrl("http://tw.vendor.example/news.aspx?mnuid=1266&modid=111");
			break;
		default:
			break;
		}
	}
	
}
