/*
 * Starts a move in MyPhoneActivity from a dialog button. It sends FILE_DELETING as the message
 * object to uiHandler and queues the activity's moveTask on workerHandler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class MoveConfirmListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      MoveConfirmListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      /**
       * The deleting state is sent to the UI handler before moveTask is queued on workerHandler,
       * so the status is queued ahead of the work.
       */
      @Override
      public void onClick(DialogInterface dialog, int which) {
         // Only obj is set, so the receiving handler reads the TransferState from obj.
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_DELETING;
         activity.uiHandler.sendMessage(msg);
         activity.workerHandler.post(activity.moveTask);
      }
   }
