/*
 * WebView client that holds the about activity directly rather than a menu listener; it keeps the
 * platform's default page handling.
 */
package com.sylerel.android.usb.otg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutNewsWebViewClient extends WebViewClient {
	final AboutActivity activity;

	AboutNewsWebViewClient(AboutActivity host) {
		this.activity = host;
	}

	/**
	 * Only calls the superclass; a finished page needs no extra handling.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

}
