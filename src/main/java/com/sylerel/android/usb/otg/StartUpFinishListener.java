/*
 * Finishes the host StartUpActivity when the dialog button it is attached to is clicked, whatever
 * the button index.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class StartUpFinishListener implements android.content.DialogInterface.OnClickListener {
	final StartUpActivity activity;

	StartUpFinishListener(StartUpActivity host){
		this.activity= host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
