package com.sylerel.android.usb.otg;

import android.os.Message;

import java.util.ArrayList;

class PhotosInitRunnable implements Runnable{
	final PhotosActivity activity;

	PhotosInitRunnable(PhotosActivity host){
		this.activity = host;

	}

	@Override
	public void run() {
		activity.fileList = new ArrayList<FileProperties>();
		Message message = Message.obtain();
		// arg1 1 makes PhotosHandler show the loading screen before scanTask is queued.
		message.arg1 = 1;
		activity.mainHandler.sendMessage(message);

		activity.workerHandler.post(activity.scanTask);

	}

}
