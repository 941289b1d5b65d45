/*
 * Empty button handler for a MyPhoneActivity dialog; it keeps the activity reference without
 * reading it, so the click has no effect of its own.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

/**
 * Button handler whose click changes no state.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      DeleteCancelListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
   }
