package com.sylerel.android.usb.otg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that keeps default page handling; onPageFinished just calls the base class.
 */
class PageFinishedWebViewClient extends WebViewClient
   {
      final AboutItemClickListener2 owner;

      PageFinishedWebViewClient(AboutItemClickListener2 owner) {
         this.owner = owner;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
      }

   }
