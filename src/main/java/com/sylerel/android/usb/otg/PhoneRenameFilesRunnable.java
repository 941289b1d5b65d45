/*
 * Renames the checked rows of the activity's fileList on a worker. For each index marked in
 * checkBoxAdapter's checked map, it hands the row's path, plus currentPath joined with
 * renameInput's text, to renameFile and logs both. After the loop it posts FILE_RENAME_SUCCESSED
 * to uiHandler. fileList and the checked map are read by the same index throughout, so they must
 * stay aligned while the loop runs.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;
import android.util.Log;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

/**
 * Worker task that renames every checked entry of fileList to currentPath + "/" + the text in
 * renameInput.
 */
class PhoneRenameFilesRunnable implements Runnable
   {
      final MyPhoneActivity activity;

      PhoneRenameFilesRunnable(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void run() {
         // One message is obtained up front and sent once, after all rows are handled.
         Message msg = Message.obtain();
         Log.d("MyPhoneActivity", "localFileList: " + MyPhoneActivity.fileList.size());
         for (int i = 0; i < MyPhoneActivity.fileList.size(); i++) {
            // Rows are matched by index into checkBoxAdapter's checked map, and a null entry means
            // unchecked.
            if (activity.checkBoxAdapter.getCheckedItems().get(i) != null) {
               Log.d("MyPhoneActivity", "getPath: " + MyPhoneActivity.fileList.get(i).getPath());
               Log.d("MyPhoneActivity", "currentpath = " + activity.currentPath + "/" + activity.renameInput.getText().toString());
               // File.toString returns the path string the File holds, so renameFile gets the
               // row's path.
               File f = new File(MyPhoneActivity.fileList.get(i).getPath());
               // Every checked entry shares one target path. For example, with currentPath "/mnt"
               // and input "b.txt", the target is "/mnt/b.txt".
               activity.renameFile(f.toString(), activity.currentPath + "/" + activity.renameInput.getText().toString());
               Log.d("MyPhoneActivity", "renamelocalfilethread file.toString(): " + f.toString());
               Log.d("MyPhoneActivity", "renamelocalfilethread rename.getText().toString(): " + activity.renameInput.getText().toString());
            }
         }
         // The success state is sent after the loop whatever the individual renames did.
         msg.obj = TransferState.FILE_RENAME_SUCCESSED;
         activity.uiHandler.sendMessage(msg);
      }
   }
