/*
 * Waits in 100 ms steps until splashDelay has passed or showSplash turns false. Then, even if
 * interrupted, it finishes the splash activity and starts S_PlusActivity.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;

class StartUpDelayThread extends Thread {
	final StartUpActivity activity;

	StartUpDelayThread(StartUpActivity host){
		this.activity = host;
	}

	@Override
	public void run() {
		try {
			int waited = 0;
			while (activity.showSplash && (waited < activity.splashDelay)) {
				sleep(100);
				if (activity.showSplash) {
					waited += 100;
				}
			}
		} catch (InterruptedException e) {
			// do nothing
		} finally {
			activity.finish();
			Intent intent = new Intent();
			intent.setClass(activity, S_PlusActivity.class);
			activity.startActivity(intent);
		}
	}

}
