/*
 * Empty button handler for MyOtgActivity dialogs; it stores the activity but never reads it, so no
 * copy or move state changes.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

/**
 * Button handler with no effect; pressing it still closes the dialog.
 */
class OtgNoActionListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	OtgNoActionListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
