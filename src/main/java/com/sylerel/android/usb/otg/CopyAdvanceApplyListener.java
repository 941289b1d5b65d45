/*
 * Dialog click handler that drops the head of the activity's copy queue and then asks the UI
 * handler to continue copying.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class CopyAdvanceApplyListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      CopyAdvanceApplyListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // A checked apply-to-all box stores 2 as overwriteChoice; an unchecked box leaves any
         // earlier choice in place.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 2;
         // The size check keeps remove(0) from running on an empty queue.
         if (activity.copyQueue.size() > 0) activity.copyQueue.remove(0);
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_COPYING;
         activity.uiHandler.sendMessage(msg);
      }
   }
