/*
 * Runs on the UI looper and acts on TransferState messages from worker tasks and listeners: it
 * reloads the file list, moves progress bars, opens the move dialog, steps through the copy or
 * move queue, and shows search results. Each FILE_COPYING or FILE_MOVING message handles only the
 * head of copyQueue, and the list is redrawn once the queue is empty. Every branch except
 * UPDATE_DIALOG_PROGRESS that is still waiting records the handled state in opState.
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

import java.util.ArrayList;

class MainHandler
  extends Handler
{
  final MyOtgActivity activity;

  public MainHandler(MyOtgActivity activity, Looper uiLooper)
  {
    super(uiLooper);
    this.activity = activity;
  }

  private void updateProgress(int position, int value)
  {
    this.activity.progressAdapter.setProgress(position, value);
  }

  public void handleMessage(Message msg)
  {
    // msg.obj must be a TransferState: any other object throws ClassCastException, and a null obj
    // throws at the switch.
    TransferState state = (TransferState)msg.obj;
    switch (state) {
    case FILE_DELETE_SUCCESSED:
    case FILE_CREATE_SUCCESSED:
    case FILE_RENAME_SUCCESSED:
    case GET_FILE_LIST:
      // Any create, rename, delete or list result leaves selection mode (menuMode 0) and rebinds
      // the normal item listener before the current folder is reloaded and redrawn.
      this.activity.menuMode = 0;
      this.activity.fileListView = ((ListView)this.activity.findViewById(android.R.id.list));
      this.activity.fileListView.setOnItemClickListener(this.activity.fileItemClickListener);
      this.activity.loadFileList(this.activity.getCurrentPath());
      this.activity.showFileCheckList(MyOtgActivity.displayedFiles);
      break;
    case UPDATE_PROGRESSBAR:
      // arg1 is the row position and arg2 is that row's progress value.
      updateProgress(msg.arg1, msg.arg2);
      break;
    case UPDATE_DIALOG_PROGRESS:
      // Only finish once every upload has reached 100%
      for (int i = 0; i < this.activity.selectionMarks.size(); i++) {
        if (((Integer)this.activity.selectionMarks.get(i)).intValue() != 100) {
          return;
        }
      }
      // This is reached only when every entry in selectionMarks is 100, which includes an empty
      // list; fileListTask then refreshes the list.
      this.activity.confirmDialog.dismiss();
      Toast.makeText(this.activity.getApplicationContext(), R.string.str_the_upload_is_completed, Toast.LENGTH_LONG).show();
      this.activity.workerHandler.post(this.activity.fileListTask);
      break;
    case UPDATE_MOVETODIR:
    	 if(this.activity.moveDialog.isShowing() == true)
    	 {
    		 this.activity.moveDialog.dismiss();
    	 }

    	// arg1 0 means a list row was tapped: arg2 indexes moveEntries and the saved pendingCount
    	// is reused. Any other arg1 means arg2 is the spinner choice, which is saved into
    	// pendingCount.
    	int movenum = msg.arg1;
    	if(movenum==0)
    	{
    		movenum = this.activity.pendingCount;
    	    this.activity.showMoveDialog(((FileProperties)this.activity.moveEntries.get(msg.arg2)).path,movenum);
    	}
    	else
    	{
    		movenum = msg.arg2;
    		this.activity.pendingCount = msg.arg2;

    	    // Choice 1 opens external storage, 2 opens the SD card path only when it is set, and
    	    // any other value opens the OTG path.
    	    switch(movenum)
    	    {
    	      case 1:
 	    	    this.activity.showMoveDialog(StorageConfig.externalStorageDir,movenum);
    	    	break;
    	      case 2:
    	        if (!StorageConfig.extSdPath.equals(""))
    	        {
    	 	      this.activity.showMoveDialog(StorageConfig.extSdPath,movenum);
    	        }
      	        break;
    	      default:
  		        this.activity.showMoveDialog(StorageConfig.otgPath,movenum);
    	    	break;
    	    }
    	}

    	// opState is set here because the return skips the shared assignment at the end.
    	this.activity.opState=state;
    	return;
    case FILE_COPYING:
    	// Its folder relative to the base path is recreated under the current path. For example,
    	// base /a with source /a/b/c.txt gives substring(2,4) = /b, and a file directly under /a
    	// gives an empty string.
    	if(this.activity.copyQueue.size() > 0)
      {
        String sourcePath = this.activity.copyQueue.get(0).getPath();
        String relativePath = sourcePath.substring(this.activity.copyQueue.get(0).getBasePath().length(), sourcePath.lastIndexOf("/"));
        this.activity.pasteFile(sourcePath, this.activity.getCurrentPath() + relativePath);
      }
      else
      {
        this.activity.copyRunning = false;
        if (this.activity.progressDialog.isShowing()) {
          this.activity.progressDialog.dismiss();
        }
        this.activity.loadFileList(this.activity.getCurrentPath());
        this.activity.showFileCheckList(MyOtgActivity.displayedFiles);
      }
      break;
    case FILE_MOVING:
    	// This works like copying, but targets movePath. When the queue runs dry, it also resets
    	// menuMode and replaces StorageConfig.copiedItems with an empty list.
    	if(this.activity.copyQueue.size() > 0)
      {
        String sourcePath = this.activity.copyQueue.get(0).getPath();
        String relativePath = sourcePath.substring(this.activity.copyQueue.get(0).getBasePath().length(), sourcePath.lastIndexOf("/"));
        this.activity.moveFileTo(sourcePath, this.activity.movePath + relativePath);
      }
      else
      {
        this.activity.copyRunning = false;
        this.activity.menuMode = 0;
        StorageConfig.copiedItems = new ArrayList();
        if (this.activity.progressDialog.isShowing()) {
          this.activity.progressDialog.dismiss();
        }
        this.activity.loadFileList(this.activity.getCurrentPath());
        this.activity.showFileCheckList(MyOtgActivity.displayedFiles);
      }
      break;
    case FILE_COPY_SUCCESSED:
      if (this.activity.progressDialog.isShowing()) {
        this.activity.progressDialog.dismiss();
      }
      this.activity.loadFileList(this.activity.getCurrentPath());
      this.activity.showFileCheckList(MyOtgActivity.displayedFiles);
      break;
    case FILE_SEARCH:
      // An indeterminate dialog is kept in execProgressDialog while the search runs on the worker
      // handler; FILE_SEARCH_RESULT dismisses it.
      this.activity.execProgressDialog = ProgressDialog.show(this.activity, "", "Searching...", true);
      this.activity.workerHandler.post(new SearchFilesRunnable(this.activity));
      break;
    case FILE_SEARCH_RESULT:
      this.activity.execProgressDialog.dismiss();
      this.activity.showSearchResults();
      break;
    default:
      break;
    }

    this.activity.opState = state;
  }
}
