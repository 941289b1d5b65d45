/*
 * Broadcast receiver held by S_PlusActivity that closes that activity whenever a broadcast is
 * delivered.
 */
package com.sylerel.android.usb.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by S_PlusActivity for the USB detach broadcasts: the tabs read the drive's path once,
 * so when the drive goes the tab host closes, as a tab does when it finds no drive.
 */
class UsbDetachReceiver extends BroadcastReceiver {
	final S_PlusActivity activity;

	UsbDetachReceiver(S_PlusActivity host){
		this.activity = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every delivered intent finishes the host, whatever its action, so the registered filter
		// alone decides which events close it.
		activity.finish();
	}
}
