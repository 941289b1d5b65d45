/*
 * Dialog click handler whose onClick does nothing; the activity reference it stores is never read
 * here.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      CancelClickListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
   }
