/*
 * On skip, drops only the head of copyQueue and sends FILE_MOVING, so the move continues with the
 * next entry.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class SkipClickListener implements DialogInterface.OnClickListener {
	SkipClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id){
		if(activity.applyAllCheckBox.isChecked()){
			// When apply-to-all is checked, overwriteChoice 1 is stored.
			activity.overwriteChoice = 1;
		}
        if(activity.copyQueue.size() >0 ){
        	activity.copyQueue.remove(0);
	    }
    	Message msg = Message.obtain();
    	msg.obj = TransferState.FILE_MOVING;
    	activity.uiHandler.sendMessage(msg);	    
    }
    
    final MyPhoneActivity activity;
}
