/*
 * Dialog click handler that marks copying as stopped by clearing copyRunning, then sends
 * FILE_COPY_SUCCESSED to the UI handler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class CopyDoneFinalListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      CopyDoneFinalListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // Cleared first so the flag already reads false by the time the UI handler processes the
         // message.
         activity.copyRunning = false;
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_COPY_SUCCESSED;
         activity.uiHandler.sendMessage(msg);
      }
   }
