/*
 * Dialog button handler that sets the activity's copyRunning flag to false on click, regardless of
 * the button id given.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ClearBusyOnDelete implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	ClearBusyOnDelete(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.copyRunning = false;
	}
	
}
