/*
 * Thread that calls activity.copyFileContent with the source and destination fixed at construction
 * and true as the third argument, where CopyThread passes false.
 */
package com.sylerel.android.usb.otg;

import java.io.File;

class MoveThread extends Thread{
	
	final MyOtgActivity activity;
	private final File source;
	private final File destination;
	
	MoveThread(MyOtgActivity parent, File source, File dest){
		this.activity = parent;
		this.source = source;
		this.destination = dest;
	}

	@Override
	public void run() {
		activity.copyFileContent(source, destination, true);
	}
	
}
