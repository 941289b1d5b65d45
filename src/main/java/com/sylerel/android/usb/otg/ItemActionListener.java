/*
 * Handles the buttons of the search-results dialog. It first finds the selected result index. The
 * neutral button browses to that result's parent folder, and the positive button browses into a
 * selected directory or opens a selected file. With nothing selected, both buttons show the
 * results again, the neutral one after a toast; any other button does nothing.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class ItemActionListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      ItemActionListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // -1 means no selection; the loop keeps the last checked index, so with indices 2 and 5
         // checked, i ends as 5.
         int i = -1;
         for (int j = 0; j < activity.searchResults.size(); j++) {
            if (activity.searchAdapter.checkedItems.get(j) != null) i = j;
         }
         switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
               if (i != -1) {
                  File f1 = new File(activity.searchResults.get(i).getPath());
                  // The parent folder of the chosen result, not the result itself, becomes the new
                  // current path.
                  File f2 = new File(f1.getParent());
                  activity.setCurrentPath(f2.getPath());
                  // The path is set before loadFilesTask is posted to the worker handler.
                  activity.workerHandler.post(activity.loadFilesTask);
                  activity.addPathToHistory(f2);
               } else {
                  Toast.makeText(activity, R.string.str_not_select_file, Toast.LENGTH_SHORT).show();
                  activity.showSearchResults();
               }
               break;
            case DialogInterface.BUTTON_POSITIVE:
               if (i != -1) {
                  File f = new File(activity.searchResults.get(i).getPath());
                  // Directories are browsed in place; anything else is passed to openFile.
                  if (f.isDirectory()) {
                     activity.setCurrentPath(f.getPath());
                     activity.workerHandler.post(activity.loadFilesTask);
                     activity.addPathToHistory(f);
                  } else {
                     activity.openFile(f);
                  }
               } else {
                  activity.showSearchResults();
               }
               break;
         }
      }
   }
