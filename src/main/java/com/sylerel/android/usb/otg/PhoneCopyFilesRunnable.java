/*
 * Starts a copy of the items in StorageConfig.copiedItems. run resets the activity's transfer
 * state, fills copyQueue through addCopyItems, closes searchDialog and posts FILE_COPYING to
 * uiHandler. copyRunning, overwriteChoice and copyQueue are shared with the activity's handler and
 * with the conflict dialog listeners, which trim the queue after this post.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.StorageConfig;
import com.sylerel.android.usb.tool.TransferState;

import java.util.ArrayList;

/**
 * Queues the pending copy items and starts copying.
 */
class PhoneCopyFilesRunnable implements Runnable {
	PhoneCopyFilesRunnable(MyPhoneActivity activity) {
	    this.activity = activity;
	}

    /**
     * Every run starts from a fresh queue with overwriteChoice 0, so an apply-all answer from an
     * earlier transfer does not carry over.
     */
    public void run() {
        activity.copyRunning = true;
        activity.overwriteChoice = 0;
        activity.copyQueue = new ArrayList();
        // Each copied item is queued with its own base path, which later decides the relative
        // folder under the destination.
        for (int i=0; i<StorageConfig.copiedItems.size(); i++) {
             activity.addCopyItems(StorageConfig.copiedItems.get(i).getPath(), 
                       StorageConfig.copiedItems.get(i).getBasePath());
        }
        // searchDialog is used with no null check, so a dialog must have been shown before run
        // starts.
        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
        }
        
        // FILE_COPYING makes the UI handler take the queue head. An empty queue ends the run
        // there.
        Message msg = Message.obtain();
        msg.obj = TransferState.FILE_COPYING;
        activity.uiHandler.sendMessage(msg);
        
    }
    final MyPhoneActivity activity;
    
}
