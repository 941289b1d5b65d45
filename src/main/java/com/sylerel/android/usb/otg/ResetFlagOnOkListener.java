/*
 * Dialog click handler that only clears the activity's copyRunning flag; no message is sent and
 * which is ignored.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ResetFlagOnOkListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      ResetFlagOnOkListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         activity.copyRunning = false;
      }
   }
