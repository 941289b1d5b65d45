/*
 * Dialog click handler that only clears the activity's copyRunning flag, sending no message and
 * ignoring which button was pressed.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ResetFlagOnCancelListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      ResetFlagOnCancelListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         activity.copyRunning = false;
      }
   }
