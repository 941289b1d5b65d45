/*
 * Resets the activity's folder list and starts a FolderScanTask at rootPath, with the loading flag
 * set.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts scanning the photo folders below the root path.
 */
class LoadFoldersRunnable implements Runnable {
    LoadFoldersRunnable(PhotoFoldersActivity activity) {
		this.activity = activity;
	}

    @Override
	public void run(){
    	Message msg = Message.obtain();
    	activity.folders = new ArrayList();
		try{
			// Success is set before the steps that can throw and is replaced by
			// WIFI_CONNECTED_FAIL_1 if any of them fails. Exactly one message is sent to uiHandler
			// either way.
			msg.obj = TransferState.WIFI_CONNECTE_SUCCESSED;
	    	activity.loadTask = new FolderScanTask(activity);
	    	activity.loading = true;
	        File file = new File(activity.rootPath);
	        activity.loadTask.execute(new FolderProperties(file.getName(), activity.rootPath, activity.rootPath, null, null, true));
	    }catch(Exception ex){    	
	    	msg.obj = TransferState.WIFI_CONNECTED_FAIL_1;
	    }
    	activity.uiHandler.sendMessage(msg);
    	    
	}
    
    final PhotoFoldersActivity activity;
}
