/*
 * Handles the confirm button of the create-folder dialog by joining activity.currentPath, a slash
 * and the typed name into one path. If that path already exists it shows a warning whose OK button
 * reopens the create-folder dialog; otherwise it calls FileUtils.ensureDirectory and toasts
 * success or failure from its boolean result. Whatever branch ran, it then sends
 * FILE_CREATE_SUCCESSED to statusHandler.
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

class CreateFolderClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	private final View view;
	
	CreateFolderClickListener(MyOtgActivity parent, View v){
		this.activity = parent;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		EditText editText = (EditText) view.findViewById(R.id.et_creatfolder);
		// Example: with currentPath "/mnt/usb" and the text "docs" the path is "/mnt/usb/docs";
		// the name is not trimmed or checked before use.
		String folderpath = activity.currentPath + "/" + editText.getText().toString();
		File mkFile = new File(folderpath);
		// The warning message repeats the typed name followed by the file-exists text;
		// CreateFolderWarningListener handles its OK button.
		if(mkFile.exists()){
			new AlertDialog.Builder(activity)
					.setTitle(R.string.str_warning)
					.setMessage(
							editText.getText().toString()
									+ " "
									+ activity.getResources().getText(
											R.string.str_file_exists)
											.toString())
					.setNegativeButton(R.string.str_ok,
							new CreateFolderWarningListener(this)).show();
		}else if(FileUtils.ensureDirectory(folderpath)) {
			Toast toast = Toast.makeText(activity, R.string.str_success,
					Toast.LENGTH_LONG);
			toast.show();
		}else{
			Toast toast = Toast.makeText(activity, R.string.str_fail,
					Toast.LENGTH_LONG);
			toast.show();
		}
		// This runs after the if chain on every path, including an existing folder or a failed
		// create, so the message does not mean the folder was made.
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_CREATE_SUCCESSED;
		activity.statusHandler.sendMessage(msg);
	}
	
}
