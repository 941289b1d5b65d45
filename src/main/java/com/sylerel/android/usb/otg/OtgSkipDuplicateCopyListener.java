/*
 * Skip answer to a copy conflict in MyOtgActivity. The entry at the head of copyQueue is dropped
 * along with everything queued beneath it, and FILE_COPYING resumes the copy with whatever comes
 * next.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class OtgSkipDuplicateCopyListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	
	OtgSkipDuplicateCopyListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With "apply to all" checked, stores policy 2, as the continue listeners do.
		if (activity.applyAllCheckBox.isChecked()) {
			activity.conflictPolicy = 2;
		}
		// Drop the queued entries that lie inside the skipped one
		while ((1 < activity.copyQueue.size())
				&& activity.copyQueue.get(1).path.startsWith(activity.copyQueue
						.get(0).path + File.separator)) {
			activity.copyQueue.remove(1);
		}
		// Then the skipped head goes: [/a, /a/x, /a/y, /b] becomes [/a, /b], then [/b].
		if (activity.copyQueue.size() > 0) {
			activity.copyQueue.remove(0);
		}
		Message msg = Message.obtain();
		msg.obj = TransferState.FILE_COPYING;
		activity.statusHandler.sendMessage(msg);
	}
	
}
