/*
 * Deletes each entry of the activity's static fileList whose index is marked in the checkbox
 * adapter, then sends FILE_DELETE_SUCCESSED to the UI handler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class DeleteFilesRunnable implements Runnable
   {
      final MyPhoneActivity activity;

      DeleteFilesRunnable(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void run() {
         Message msg = Message.obtain();
         for (int i = 0; i < MyPhoneActivity.fileList.size(); i++) {
            // An index counts as selected when getCheckedItems() holds any non-null value for it.
            if (activity.checkBoxAdapter.getCheckedItems().get(i) != null) {
               File tempFile = new File(MyPhoneActivity.fileList.get(i).getPath());
               // Directories go through FileUtils.deleteDirectory, plain files through
               // File.delete.
               if (tempFile.isDirectory())
                  FileUtils.deleteDirectory(MyPhoneActivity.fileList.get(i).getPath());
               else
                  tempFile.delete();
            }

         }
         // Sent regardless of what the delete calls return.
         msg.obj = TransferState.FILE_DELETE_SUCCESSED;
         activity.uiHandler.sendMessage(msg);
      }
   }
