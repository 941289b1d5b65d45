/*
 * Create-folder dialog handler: it reads a name from the dialog's view and joins it to the
 * activity's current path. It then either warns that the name is taken, with an OK button that
 * reopens the dialog, or creates the directory and reports success or failure in a toast. In both
 * cases FILE_CREATE_SUCCESSED is then sent to the UI handler.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final View view;

      CreateFolderListener(MyPhoneActivity activity, View view) {
         this.activity = activity;
         this.view = view;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         EditText et_createfolder = (EditText) view.findViewById(R.id.et_creatfolder);
         // The typed text is appended as is, so current path /mnt/usb with input docs gives
         // /mnt/usb/docs.
         String newPath = activity.currentPath + "/" + et_createfolder.getText().toString();
         File folder = new File(newPath);
         if (folder.exists()) {
            new AlertDialog.Builder(activity).setTitle(R.string.str_warning).setMessage(et_createfolder.getText().toString() + " " + activity.getResources().getText(R.string.str_file_exists).toString()).setNegativeButton(R.string.str_ok, new CreateFolderErrorListener(this)).show();
         } else {
            // The toast reflects only the boolean returned by FileUtils.ensureDirectory.
            boolean isSuccess = FileUtils.ensureDirectory(newPath);
            if (isSuccess)
               Toast.makeText(activity, R.string.str_success, Toast.LENGTH_LONG).show();
            else
               Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
         }
         // Sent on every branch, including when the name already exists or creation fails.
         Message msg = Message.obtain();
         msg.obj = TransferState.FILE_CREATE_SUCCESSED;
         activity.uiHandler.sendMessage(msg);
      }
   }
