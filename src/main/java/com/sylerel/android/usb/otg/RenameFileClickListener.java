package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class RenameFileClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	RenameFileClickListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// FILE_RENAME goes to the status handler before renameTask is queued on the worker
		// handler.
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_RENAME;
		activity.statusHandler.sendMessage(msg);
		activity.workerHandler.post(activity.renameTask);
	}
	
}
