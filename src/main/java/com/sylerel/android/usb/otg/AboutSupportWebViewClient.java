/*
 * Created per tap by AboutSupportMenuClickListener and set on the WebView before any page loads.
 */
package com.sylerel.android.usb.otg;

import android.webkit.WebViewClient;

/**
 * WebViewClient with default behaviour; it only holds its owning listener.
 */
class AboutSupportWebViewClient extends WebViewClient{
	
	final AboutSupportMenuClickListener activity;
	
	AboutSupportWebViewClient(AboutSupportMenuClickListener parent){
		this.activity = parent;
	}
}
