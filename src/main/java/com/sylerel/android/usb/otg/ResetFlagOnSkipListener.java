/*
 * Dialog click handler that only sets the activity's copyRunning flag to false; no message goes
 * out and which is ignored.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ResetFlagOnSkipListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      ResetFlagOnSkipListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         activity.copyRunning = false;
      }
   }
