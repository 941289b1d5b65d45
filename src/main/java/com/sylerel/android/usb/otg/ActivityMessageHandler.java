/*
 * Runs on the looper it is given and turns the TransferState in each message's obj into UI work on
 * MyPhoneActivity. That work covers progress rows, the upload-finished toast, the move-target
 * dialog, step-by-step copy and move through copyQueue, list reloads and the search dialog. Worker
 * jobs such as loadFilesTask and searchTask are posted to the activity's workerHandler. The
 * handled state is stored in activity.transferState, unless the method returned early.
 */
package com.sylerel.android.usb.otg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.TransferState;

import java.io.File;
import java.util.ArrayList;

/**
 * 消息处理handler
 */
class ActivityMessageHandler extends Handler {
    
	/**
	 * handleMessage shows toasts and dialogs, so the looper passed here must be the main looper.
	 */
	public ActivityMessageHandler(MyPhoneActivity activity, Looper looper){
		super(looper);
		this.activity = activity;
	}
	
	private void updateProgress(int position, int value){
		activity.progressAdapter.setProgress(position, value);
	}
	
    @SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
    	// Each message must carry a TransferState in obj, since any other type fails this cast and
    	// a null obj throws at the switch.
    	TransferState state = (TransferState) msg.obj;

        switch (state){
        case UPDATE_PROGRESSBAR:
        	updateProgress(msg.arg1, msg.arg2);
			break;
        case UPDATE_DIALOG_PROGRESS:
        	// The confirm dialog closes only once every selectedFlags entry equals 100, and an
        	// empty list passes at once. While any entry differs, the method returns here, so
        	// transferState keeps its old value.
        	for(int i=0;i<activity.selectedFlags.size();i++){
        		if(activity.selectedFlags.get(i) != 100){
        			return;
        		}
        	}
        	activity.confirmDialog.dismiss();
        	Toast.makeText(activity.getApplicationContext(),
                           activity.getResources().getText(
                           R.string.str_the_upload_is_completed).toString(),
                                                             Toast.LENGTH_LONG)
        		 .show();
        	activity.workerHandler.post(activity.loadFilesTask);
        	break;
        case UPDATE_MOVETODIR: 
        	if(activity.moveDialog.isShowing()){
        		  activity.moveDialog.dismiss();
        	}
        	
        	// arg1 0 browses into the folder of moveEntries at index arg2. Otherwise arg2 picks a
        	// storage root: 1 external storage, 2 the external SD card, and any other value the
        	// OTG path.
        	if(msg.arg1 == 0){
        		//looking for folder
        		activity.showMoveDialog(activity.moveEntries.get(msg.arg2).path, activity.moveRootIndex);
        		break;
        	}
        	
        	// The chosen root is stored so that later folder steps (arg1 0) pass the same root to
        	// showMoveDialog.
        	activity.moveRootIndex = msg.arg2;
        	switch(activity.moveRootIndex){
	        	case 1:
	        		activity.showMoveDialog(StorageConfig.externalStorageDir, activity.moveRootIndex);
	        		break;
	        	case 2:
	        		// With no external SD path, nothing opens, and the move dialog closed above
	        		// stays closed.
	        		if(!StorageConfig.extSdPath.equals(""))
	        			activity.showMoveDialog(StorageConfig.extSdPath, activity.moveRootIndex);
	        		break;
	        	default:
	        		activity.showMoveDialog(StorageConfig.otgPath, activity.moveRootIndex);
	        		break;
        	}
        	break;
        case FILE_COPYING:
        	// Each FILE_COPYING message handles only the head of copyQueue. An empty queue ends
        	// the run, clears copyRunning and reloads the current folder.
        	if (activity.copyQueue.size() > 0) {
        		String sourcePath = activity.copyQueue.get(0).getPath();
        		String basePath = activity.copyQueue.get(0).getBasePath();
        		// The head's folder is rebuilt under the target relative to its base. Source
        		// /a/b/c/x.jpg with base /a/b gives substring(4, 6) = "/c", while /a/b/x.jpg gives
        		// "". The last slash must not lie before the base's end, or substring throws.
        		String relativePath = 
        			sourcePath.substring(basePath.length(), sourcePath.lastIndexOf("/"));
        		activity.copyTo(sourcePath, activity.getCurrentPath() + relativePath);
        	}else{
        		activity.copyRunning = false;
        		if (activity.progressDialog.isShowing()) {
        		      activity.progressDialog.dismiss();
        		    }
        		activity.loadFileList(activity.getCurrentPath());
    	        activity.showFileList(MyPhoneActivity.fileList);
        	}
        	break;
        case FILE_MOVING:
        	if (activity.copyQueue.size() > 0) {
        		String sourcePath = activity.copyQueue.get(0).getPath();
        		String basePath = activity.copyQueue.get(0).getBasePath();
        		String relativePath = 
        			sourcePath.substring(basePath.length(), sourcePath.lastIndexOf("/"));
        		// Uses the same relative-path rule as copying, but under moveFolder.
        		activity.moveTo(sourcePath, activity.moveFolder + relativePath);
        	}else{
        		activity.copyRunning = false;
        		// The moved folders go last, innermost first; delete keeps any folder that still
        		// holds an item that was skipped.
        		for (File folder : activity.movedFolders) {
        			folder.delete();
        		}
        		// After a move, the menu mode and the copied items are reset so the next
        		// operation starts empty.
        		activity.menuMode = 0;
        		StorageConfig.copiedItems = new ArrayList();
        		if (activity.progressDialog.isShowing()) {
      		      activity.progressDialog.dismiss();
      		    }
        		activity.loadFileList(activity.getCurrentPath());
    	        activity.showFileList(MyPhoneActivity.fileList);
        	}
        	break;
        case FILE_COPY_SUCCESSED:
        	if (activity.progressDialog.isShowing()) {
      		      activity.progressDialog.dismiss();
      		}
        	activity.loadFileList(activity.getCurrentPath());
	        activity.showFileList(MyPhoneActivity.fileList);
        	break;
        case FILE_CREATE_SUCCESSED:
        case FILE_DELETE_SUCCESSED:
        case FILE_RENAME_SUCCESSED:
        case GET_FILE_LIST:
        	// These four states share one refresh: menu mode 0, the list view fetched again with
        	// its item click listener, then a reload of the current folder.
        	activity.menuMode = 0;
        	activity.fileListView = (ListView) activity.findViewById(android.R.id.list);
	        activity.fileListView.setOnItemClickListener(activity.fileItemClickListener);
	        activity.loadFileList(activity.getCurrentPath());
	        activity.showFileList(MyPhoneActivity.fileList);
	        break;
        case FILE_SEARCH:
        	// searchDialog is created only here and is dismissed by FILE_SEARCH_RESULT, so that
        	// state must follow this one.
        	activity.searchDialog = 
        	    ProgressDialog.show(activity, "", "Searching...", true);
        	activity.workerHandler.post(activity.searchTask);
        	
        	break;
        case FILE_SEARCH_RESULT:
        	activity.searchDialog.dismiss();
        	activity.showSearchResults();
        	break;
        }
        activity.transferState = state;
    }
    
    final MyPhoneActivity activity;
}
