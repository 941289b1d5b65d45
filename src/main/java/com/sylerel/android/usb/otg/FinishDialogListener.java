/*
 * Finishes the host PhotosActivityGroup when the dialog button it is attached to is clicked,
 * whatever the button index.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
	final PhotosActivityGroup group;

	FinishDialogListener(PhotosActivityGroup host){
		this.group = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		group.finish();
	}
}
