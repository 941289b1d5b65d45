/*
 * Dialog handler that drops the head entry of copyQueue and sends FILE_MOVING to statusHandler;
 * with the apply-all box ticked it first stores 2 in conflictPolicy.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class ContinueMoveClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	ContinueMoveClickListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.applyAllCheckBox.isChecked()) {
			activity.conflictPolicy = 2;
		}
		// The size check keeps remove(0) from throwing on an already empty queue; the message is
		// still sent.
		if (activity.copyQueue.size() > 0) {
			activity.copyQueue.remove(0);
		}
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_MOVING;
		activity.statusHandler.sendMessage(msg);
	}
	
}
