/*
 * OK handler for the folder-exists warning that reaches the activity through the owning
 * CreateFolderClickListener and reopens the create-folder dialog.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class CreateFolderWarningListener implements DialogInterface.OnClickListener{
	
	final CreateFolderClickListener owner;
	
	CreateFolderWarningListener(CreateFolderClickListener parent){
		this.owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showCreateFolderDialog();
	}
	
}
