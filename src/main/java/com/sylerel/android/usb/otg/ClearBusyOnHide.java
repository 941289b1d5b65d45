/*
 * Dialog button handler that sets the activity's copyRunning flag to false, with no other effect
 * on activity state.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ClearBusyOnHide implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	ClearBusyOnHide(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.copyRunning = false;
	}
	
}
