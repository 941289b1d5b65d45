/*
 * Reports WIFI_CONNECTING to the activity's UI handler, then queues loadFoldersRunnable on
 * otgHandler. Because the report is sent first, the UI receives it before the folder load begins.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class ConnectingRunnable implements Runnable{
	ConnectingRunnable(PhotoFoldersActivity activity) {
	    this.activity = activity;        
	}

    @Override
	public void run() {
    	
    	// WIFI_CONNECTING is sent before loadFoldersRunnable is posted.
    	Message msg = Message.obtain();
    	msg.obj = TransferState.WIFI_CONNECTING;
     	activity.uiHandler.sendMessage(msg);
    	activity.otgHandler.post(activity.loadFoldersRunnable);
    	
    }
	final PhotoFoldersActivity activity;
}
