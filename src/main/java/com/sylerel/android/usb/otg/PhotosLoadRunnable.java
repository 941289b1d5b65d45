/*
 * Runs scanDirectory on the activity's current path and sends the status code it returns as arg1
 * of a message to mainHandler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

class PhotosLoadRunnable implements Runnable{
	final PhotosActivity activity;

	PhotosLoadRunnable(PhotosActivity host){
		this.activity = host;
		
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		message.arg1 = activity.scanDirectory(activity.getCurrentPath());
		activity.mainHandler.sendMessage(message);
	}
}
