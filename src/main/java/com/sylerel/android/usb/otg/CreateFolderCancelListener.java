/*
 * The activity reference is kept but never read; pressing the button has no effect beyond what the
 * dialog itself does.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

/**
 * Button handler whose click changes no state at all.
 */
class CreateFolderCancelListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      CreateFolderCancelListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // nothing here
      }
   }
