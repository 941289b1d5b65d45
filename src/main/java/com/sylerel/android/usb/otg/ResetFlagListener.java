/*
 * Dialog click handler whose only effect is setting the activity's copyRunning flag to false; no
 * message is sent and which is ignored.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ResetFlagListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      ResetFlagListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         activity.copyRunning = false;
      }
   }
