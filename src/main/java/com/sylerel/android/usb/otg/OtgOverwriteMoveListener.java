package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

class OtgOverwriteMoveListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	private final File target;
	private final File directory;
	
	OtgOverwriteMoveListener(MyOtgActivity parent, File target, File directory){
		this.activity = parent;
		this.target = target;
		this.directory = directory;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Move file overwriting existing
		if (activity.applyAllCheckBox.isChecked()) {
			// Policy 1 is the same value the overwrite-and-continue listeners store.
			activity.conflictPolicy = 1;
		}
		// The existing target is removed before the move into directory starts.
		target.delete();
		activity.startMove(directory, target);
	}
	
}
