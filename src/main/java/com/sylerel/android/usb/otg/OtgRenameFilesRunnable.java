/*
 * Renames the checked rows of MyOtgActivity using the text typed into renameInput, then reports
 * FILE_RENAME_SUCCESSED to statusHandler. The new path is built in currentPath, not in each file's
 * own folder.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class OtgRenameFilesRunnable implements Runnable{
	
	final MyOtgActivity activity;
	
	OtgRenameFilesRunnable(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		
		// Each checked row is renamed to currentPath plus the typed name; success is reported once
		// after the loop, whatever renameFile did.
		for(int i = 0; i < MyOtgActivity.displayedFiles.size(); i++){
			if(activity.checkBoxAdapter.getCheckedItems().get(i) != null){
				
				// The checked index must still match displayedFiles, since the adapter keys rows
				// by position.
				final File source = new File(MyOtgActivity.displayedFiles.get(i).getPath());
				activity.renameFile(source.toString(), activity.currentPath + "/" + activity.renameInput.getText().toString());
				
			}
		}
		
		msg.obj = TransferState.FILE_RENAME_SUCCESSED;
		activity.statusHandler.sendMessage(msg);
	}

}
