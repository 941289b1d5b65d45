/*
 * Reads displayedFiles and the adapter's checked indexes, which must still describe the same rows,
 * and writes copyRunning, conflictPolicy, copyQueue and execProgressDialog on the activity.
 * Exactly one TransferState is sent at the end, chosen by the branch taken, so statusHandler takes
 * over from there.
 */
package com.sylerel.android.usb.otg;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.TransferState;

import java.io.File;
import java.util.ArrayList;

/**
 * Worker task that moves the checked entries of displayedFiles into activity.movePath, then posts
 * a TransferState to statusHandler.
 */
class OtgMoveFilesRunnable
  implements Runnable
{
  final MyOtgActivity activity;

  OtgMoveFilesRunnable(MyOtgActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Message moveMessage = Message.obtain();
    // A movePath on the detected OTG path is moved by renaming in place; any other target is
    // queued for copying and handled step by step through FILE_MOVING.
    if(this.activity.movePath.contains(StorageConfig.detectOtgPath()))
    {
    	Log.d("MyOtgActivity", "runMove Same Storage");
	    for( int i = 0; i< MyOtgActivity.displayedFiles.size(); i++)
	    {
	    	// A row counts as checked only when the adapter holds a non-null entry for its index.
	    	if(this.activity.checkBoxAdapter.getCheckedItems().get(i) != null)
	        {
	    		File file = new File(MyOtgActivity.displayedFiles.get(i).getPath());
	    		// The new path keeps the file's own name, so /x/a.txt moved to a movePath of /y
	    		// becomes /y/a.txt.
	    		file.renameTo(new File(activity.movePath + "/" + file.getName()));
	        }
	    }
	    // GET_FILE_LIST rather than a copy state, since nothing is queued in this branch.
	    moveMessage.obj = TransferState.GET_FILE_LIST;
    }
    else
    {
    	Log.d("MyOtgActivity", "runMove Not Same Storage");
	    // Shown while collectCopyItems walks the checked entries, and dismissed once collection
	    // ends.
	    activity.execProgressDialog = ProgressDialog.show(activity, "", activity.getResources().getText(R.string.str_Loading), true);

	    // Copy state is reset before collecting, so an earlier queue or conflict choice does not
	    // carry into this move.
	    activity.copyRunning = true;
		activity.conflictPolicy = 0;
	  	activity.copyQueue = new ArrayList<FileCopyProperties>();
	  	Log.d("MyOtgActivity", "moveFolder = " + activity.movePath);
	  	 for( int i = 0; i< MyOtgActivity.displayedFiles.size(); i++)
	     {
	  		 if(this.activity.checkBoxAdapter.getCheckedItems().get(i) != null)
             {
	  			// The current folder is the base path, so each entry keeps its place relative to
	  			// the folder being shown.
	  			activity.collectCopyItems(MyOtgActivity.displayedFiles.get(i).getPath(), activity.getCurrentPath());
             }
	     }
	    if(activity.execProgressDialog.isShowing() == true) {
			activity.execProgressDialog.dismiss();
		}
	    moveMessage.obj = TransferState.FILE_MOVING;
    }
    activity.statusHandler.sendMessage(moveMessage);
  }
}
