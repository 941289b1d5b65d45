package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class DeleteFilesClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	DeleteFilesClickListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// FILE_DELETING is sent to the status handler before a DeleteSelectedRunnable is queued on the worker.
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_DELETING;
		activity.statusHandler.sendMessage(msg);
		activity.workerHandler.post(new DeleteSelectedRunnable(activity));
		
	}

}
