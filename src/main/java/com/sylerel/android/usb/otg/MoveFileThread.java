/*
 * Thread that holds one source and destination pair and hands them to MyPhoneActivity.copyFile; it
 * must be started with start(), not run(), for the copy to leave the calling thread.
 */
package com.sylerel.android.usb.otg;

import java.io.File;

/**
 * Copies a single file on a background thread.
 */
class MoveFileThread extends Thread {
	MoveFileThread(
	    MyPhoneActivity activity,
        File src_file,
        File dest_file) {
	    this.activity = activity;
	    source = src_file;
	    destination = dest_file;	    
	}

	/**
	 * Runs copyFile off the UI thread. The third argument is always true from here.
	 */
	@Override
	public void run(){
        activity.copyFile(source, destination, true);
    
	}
	
	final MyPhoneActivity activity;
    private final File source;
    private final File destination;
}
