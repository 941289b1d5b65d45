/*
 * Dialog button listener bound to the MyPhoneActivity passed in. Its click touches neither the
 * activity nor the dialog.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

/**
 * Button handler whose click changes no state, so only the dialog's own dismissal happens.
 */
class SearchCancelListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      SearchCancelListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // nothing here
      }
   }
