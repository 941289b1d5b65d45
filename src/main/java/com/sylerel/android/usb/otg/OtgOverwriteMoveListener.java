/*
 * Overwrite answer to a move conflict in MyOtgActivity. It deletes the existing target file and
 * starts moving source onto that same path, and can store the choice in conflictPolicy for later
 * conflicts.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

class OtgOverwriteMoveListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	private final File target;
	private final File source;
	
	OtgOverwriteMoveListener(MyOtgActivity parent, File target, File source){
		this.activity = parent;
		this.target = target;
		this.source = source;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Move file overwriting existing
		if (activity.applyAllCheckBox.isChecked()) {
			// Policy 1 is the same value the overwrite-and-continue listeners store.
			activity.conflictPolicy = 1;
		}
		// The existing target is removed before the move of source starts.
		target.delete();
		// target is both the file just deleted and the destination passed to startMove.
		activity.startMove(source, target);
	}
	
}
