/*
 * Closes the host PhotosActivityGroup's exitDialog when a dialog button is clicked, and leaves the
 * group itself open.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final PhotosActivityGroup group;

	DismissDialogListener(PhotosActivityGroup host){
		this.group = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		group.exitDialog.dismiss();
	}
}
