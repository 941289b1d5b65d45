package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class RenameConfirmListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      RenameConfirmListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      /**
       * The rename state goes to the UI handler first, then renameTask is queued on workerHandler,
       * so the status is queued ahead of the work.
       */
      @Override
      public void onClick(DialogInterface dialog, int which) {
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_RENAME;
         activity.uiHandler.sendMessage(msg);
         activity.workerHandler.post(activity.renameTask);
      }
   }
