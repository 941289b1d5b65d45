/*
 * Handles the skip answer to a copy conflict on the activity's copyQueue, which the UI handler
 * processes from its head.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class PhoneSkipDuplicateCopyListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      PhoneSkipDuplicateCopyListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      /**
       * Skip handler: drops the head of copyQueue and the following entries that lie inside the
       * head's folder, then resumes copying.
       */
      @Override
      public void onClick(DialogInterface dialog, int which) {
         // 2 is the skip value, as 1 is the overwrite value that PhoneOverwriteMoveListener
         // stores.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 2;
         int count = 1;
         // Only index 1 is tested. A match is removed so the next entry moves into index 1, and a
         // non-match raises count. For example, [/a, /a/x, /b] ends as [/b].
         while (count < activity.copyQueue.size()) {
            // Appending the separator keeps sibling names out: with head /a, /a/x matches but /ab
            // does not.
            if (activity.copyQueue.get(1).path.startsWith(activity.copyQueue.get(0).path + File.separator))
               activity.copyQueue.remove(1);
            else
               count++;
         }
         // The guard keeps an empty queue from throwing on remove(0).
         if (activity.copyQueue.size() > 0) activity.copyQueue.remove(0);
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_COPYING;
         activity.uiHandler.sendMessage(msg);
      }
   }
