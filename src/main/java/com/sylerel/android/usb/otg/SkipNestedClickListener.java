package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class SkipNestedClickListener implements DialogInterface.OnClickListener {
    SkipNestedClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onClick(DialogInterface dialog, int id){
    	// With the apply-all box checked, later conflicts reuse choice 2 without asking again.
    	if(activity.applyAllCheckBox.isChecked()){
    		activity.overwriteChoice = 2;
    	}
    	// The index stays at 1 because each removal shifts the next entry into place. Only the run
    	// of entries right after the head that lie inside the head's folder is dropped.
    	// The head itself goes last.
    	int i = 1;
    	while(i< activity.copyQueue.size()){
    		if(activity.copyQueue.get(i).path.startsWith(activity.copyQueue.get(0).path + File.separator)){
    			activity.copyQueue.remove(i);
    		}else{
    			break;
    		}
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
