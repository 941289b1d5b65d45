/*
 * Runs a file search from startPath for searchText, then tells the UI handler with
 * FILE_SEARCH_RESULT.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Searches files and sorts the results by name.
 */
class SearchRunnable implements Runnable {
	SearchRunnable(MyPhoneActivity activity) {
	    this.activity = activity;
	}
    @Override
	public void run() {
    	// A fresh list keeps earlier results out. findFiles fills it, and it is sorted before the
    	// UI is told.
    	activity.searchResults = new ArrayList();
    	activity.findFiles(MyPhoneActivity.startPath, activity.searchText);
    	Collections.sort(activity.searchResults, new PhoneSearchResultComparator(this));
    	Message msg = Message.obtain();
    	msg.obj = TransferState.FILE_SEARCH_RESULT;
    	activity.uiHandler.sendMessage(msg);
    }
    
    final MyPhoneActivity activity;
}
