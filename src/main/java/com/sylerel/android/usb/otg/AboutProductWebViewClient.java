/*
 * Page client that AboutProductMenuClickListener attaches before each load; the listener reference
 * is stored but never read.
 */
package com.sylerel.android.usb.otg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutProductWebViewClient extends WebViewClient {
	final AboutProductMenuClickListener owner;

	AboutProductWebViewClient(AboutProductMenuClickListener host) {
		this.owner = host;
	}

	/**
	 * Empty body: nothing runs when a page finishes, not even the superclass.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
	}

}
