/*
 * Dialog handler that sets copyRunning to false and only then sends FILE_COPY_SUCCESSED to
 * statusHandler, so the flag is cleared before the message is queued.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class CopyCompleteAckListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	CopyCompleteAckListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.copyRunning = false;
		
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_COPY_SUCCESSED;
		activity.statusHandler.sendMessage(msg);
		
	}
	
}
