/*
 * Moves the checked rows of fileList into activity.moveFolder. When moveFolder contains startPath,
 * the files are renamed one by one on this thread and a GET_FILE_LIST message asks for a reload.
 * Otherwise the run resets the shared transfer state as PhoneCopyFilesRunnable does, queues every
 * checked row with addCopyItems under a loading dialog, and posts FILE_MOVING. Either way exactly
 * one message reaches uiHandler at the end.
 */
package com.sylerel.android.usb.otg;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sylerel.android.usb.tool.TransferState;

import java.io.File;
import java.util.ArrayList;

/**
 * Moves the checked files: renames them on the same storage, otherwise queues them for copying.
 */
class PhoneMoveFilesRunnable implements Runnable {
	PhoneMoveFilesRunnable(MyPhoneActivity activity) {
	    this.activity = activity;
	}

	public void run() {
		File file = null;
   		File moveFile = null;
   		Message msg = Message.obtain();
   		Log.d("MyPhoneActivity", "rootPath = " + MyPhoneActivity.startPath);
   		// A move folder containing startPath counts as the same storage, so files are renamed in
   		// place instead of copied.
   		if(activity.moveFolder.contains(MyPhoneActivity.startPath)==true){
   			// contains is a substring test, so for example moveFolder "/sdcard/Music" with
   			// startPath "/sdcard" takes this branch.
   			Log.d("MyPhoneActivity", "runMove Same Storage");
	   		for(int i=0;i < MyPhoneActivity.fileList.size(); i++){
	   			// A non-null checked entry at index i marks fileList item i as selected, so both
	   			// lists must stay index-aligned.
	   			if(activity.checkBoxAdapter.getCheckedItems().get(i) != null){
	   				file = new File(MyPhoneActivity.fileList.get(i).getPath());
	   				moveFile = new File(activity.moveFolder + "/" + file.getName());
	   				// Each file keeps its name and lands directly in moveFolder; a name already there
	   				// or a refused rename leaves it in place and says so.
	   				if (moveFile.exists() || !file.renameTo(moveFile))
	   					Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
	   			}
	   		}
	   		// Rename-only moves just need the file list reloaded.
	   		msg.obj = TransferState.GET_FILE_LIST;
	   	}else{
   			Log.d("MyPhoneActivity", "runMove Not Same Storage");
   			// A loading dialog stays up while the checked items are queued.
   			activity.searchDialog = ProgressDialog.show(
                                               activity, 
                                               "", 
                                               activity.getResources().getText(R.string.str_Loading),
                                               true);
    	      
	    	// This is the same reset as a copy: no apply-all answer from an earlier transfer
	    	// survives, and copyQueue starts empty.
	    	activity.copyRunning = true;
	    	activity.overwriteChoice = 0;
	    	activity.copyQueue = new ArrayList();
	    	// movedFolders is emptied so this move starts with no folders recorded.
	    	activity.movedFolders.clear();
	    	Log.d("MyPhoneActivity", "moveFolder = " + activity.moveFolder);
	    	// The current path is the base, so only the part below the current folder is recreated
	    	// under moveFolder.
	    	for(int i=0;i < MyPhoneActivity.fileList.size(); i++){
	   			if(activity.checkBoxAdapter.getCheckedItems().get(i) != null){
	   				activity.addCopyItems(
	                       MyPhoneActivity.fileList.get(i).getPath(), 
	                       activity.getCurrentPath());
	   			}
	   		}
	    	// The dialog is closed once queuing is done, before FILE_MOVING is posted.
	    	if (activity.searchDialog.isShowing()) {
	            activity.searchDialog.dismiss();
	        }	
	    	// FILE_MOVING makes the UI handler process the queue one head entry at a time.
	    	msg.obj = TransferState.FILE_MOVING;
	    }
	   	// msg is sent once on either branch and carries only its obj state.
	   	activity.uiHandler.sendMessage(msg);
    
	}
	
	final MyPhoneActivity activity;
}
