package com.sylerel.android.usb.otg;

import android.webkit.WebViewClient;

/**
 * WebViewClient with default behaviour; it only holds its owning listener.
 */
class AboutWebViewClient extends WebViewClient{
	
	final AboutWebItemClickListener activity;
	
	AboutWebViewClient(AboutWebItemClickListener parent){
		this.activity = parent;
	}
}
