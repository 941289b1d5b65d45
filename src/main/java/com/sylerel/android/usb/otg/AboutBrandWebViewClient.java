/*
 * Created by AboutBrandMenuClickListener on each tap and attached to the activity's WebView before
 * the page load.
 */
package com.sylerel.android.usb.otg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that keeps default page handling; onPageFinished just calls the base class.
 */
class AboutBrandWebViewClient extends WebViewClient
   {
      /**
       * The listener that created this client; the client never reads it.
       */
      final AboutBrandMenuClickListener owner;

      AboutBrandWebViewClient(AboutBrandMenuClickListener owner) {
         this.owner = owner;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
      }

   }
