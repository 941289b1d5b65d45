/*
 * Worker task that walks the static displayedFiles list and deletes each entry whose index has a
 * non-null value in checkBoxAdapter's checked items, directories through FileUtils.deleteDirectory
 * and files through File.delete. It then sends FILE_DELETE_SUCCESSED to statusHandler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.TransferState;

import java.io.File;

class DeleteSelectedRunnable implements Runnable{
	
	final MyOtgActivity activity;
	
	DeleteSelectedRunnable(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		
		for(int i = 0; i < MyOtgActivity.displayedFiles.size(); i++){
			// Only null is tested, so any stored value marks the index as selected; results of the
			// delete calls are not checked before the message is sent.
			if(activity.checkBoxAdapter.getCheckedItems().get(i) != null){
				
				final File source = new File(MyOtgActivity.displayedFiles.get(i).getPath());
				
				if(source.isDirectory()){
					FileUtils.deleteDirectory(MyOtgActivity.displayedFiles.get(i).getPath());
				}else{
					source.delete();
				}
				
			}
		}
		msg.obj = TransferState.FILE_DELETE_SUCCESSED;
		activity.statusHandler.sendMessage(msg);
	}
	
}
