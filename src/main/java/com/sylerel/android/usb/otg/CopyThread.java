/*
 * Thread that calls activity.copyFileContent with the source and destination fixed at construction
 * and false as the third argument, where MoveThread passes true.
 */
package com.sylerel.android.usb.otg;

import java.io.File;

class CopyThread extends Thread{
	
	final MyOtgActivity activity;
	private final File source;
	private final File destination;
	
	CopyThread(MyOtgActivity parent, File source, File dest){
		this.activity = parent;
		this.source = source;
		this.destination = dest;
	}

	@Override
	public void run() {
		activity.copyFileContent(source, destination, false);
	}
	
}
