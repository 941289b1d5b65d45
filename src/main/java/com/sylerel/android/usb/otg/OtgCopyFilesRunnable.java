/*
 * Prepares a copy run on MyOtgActivity. It rebuilds copyQueue from StorageConfig.copiedItems
 * through collectCopyItems, closes the progress dialog, and leaves the copy itself to
 * statusHandler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.TransferState;

import java.util.ArrayList;

/**
 * Worker task that queues every entry of StorageConfig.copiedItems, keeping each entry's base
 * directory, then posts FILE_COPYING.
 */
class OtgCopyFilesRunnable
implements Runnable
{
final MyOtgActivity activity;

OtgCopyFilesRunnable(MyOtgActivity activity)
{
this.activity = activity;
}

public void run()
{
	// Each run starts with an empty queue and conflict policy 0.
	activity.copyRunning = true;
	activity.conflictPolicy = 0;
	activity.copyQueue = new ArrayList<FileCopyProperties>();
    // Each item passes its own path and base path, so collectCopyItems can keep its place relative
    // to the folder it was picked in.
    for( int i = 0; i< StorageConfig.copiedItems.size(); i++)
    {
    	activity.collectCopyItems( StorageConfig.copiedItems.get(i).getPath() , StorageConfig.copiedItems.get(i).getBasePath() );
    }
    // execProgressDialog must be non-null here.
    if(activity.execProgressDialog.isShowing() == true) {
		activity.execProgressDialog.dismiss();
	}
    // Sent last, so the handler receives FILE_COPYING only after the queue is built.
    Message message = Message.obtain();
    message.obj = TransferState.FILE_COPYING;
    activity.statusHandler.sendMessage(message);
}
}
