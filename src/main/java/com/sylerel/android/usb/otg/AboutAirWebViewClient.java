/*
 * WebView client that AboutAirMenuClickListener attaches on each tap; it keeps the platform's
 * default page handling and holds the listener that created it.
 */
package com.sylerel.android.usb.otg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutAirWebViewClient extends WebViewClient {
	final AboutAirMenuClickListener owner;

	AboutAirWebViewClient(AboutAirMenuClickListener host) {
		this.owner = host;
	}

	/**
	 * Only calls the superclass; a finished page needs no extra handling.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

}
