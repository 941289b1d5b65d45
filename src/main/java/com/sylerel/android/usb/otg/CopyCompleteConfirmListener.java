/*
 * Ends the running copy on MyOtgActivity by clearing copyRunning. It then sends
 * FILE_COPY_SUCCESSED as the message object to statusHandler, so the result is handled there
 * rather than inside the click.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

/**
 * The busy flag is cleared before FILE_COPY_SUCCESSED is sent, so it is already false when
 * handled.
 */
class CopyCompleteConfirmListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	CopyCompleteConfirmListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.copyRunning = false;
		
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_COPY_SUCCESSED;
		activity.statusHandler.sendMessage(msg);
	}
	
}
