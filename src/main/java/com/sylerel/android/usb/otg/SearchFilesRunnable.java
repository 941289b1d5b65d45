package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

import java.util.ArrayList;
import java.util.Collections;

class SearchFilesRunnable
  implements Runnable
{
  final MyOtgActivity activity;

  SearchFilesRunnable(MyOtgActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Rebuilds searchResults from rootPath and searchText, sorts them by name, then hands them to the
   * UI thread through FILE_SEARCH_RESULT.
   */
  public void run()
  {
    this.activity.searchResults = new ArrayList();
    this.activity.searchFiles(MyOtgActivity.rootPath, this.activity.searchText);
    Collections.sort(this.activity.searchResults, new OtgSearchResultComparator(this));
    Message searchMessage = Message.obtain();
    searchMessage.obj = TransferState.FILE_SEARCH_RESULT;
    this.activity.statusHandler.sendMessage(searchMessage);
  }
}
