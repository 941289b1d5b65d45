/*
 * Reacts to a folder picked in the spinner: it maps the label to a root path, updates startPath,
 * then reloads the list on the worker thread.
 */
package com.sylerel.android.usb.otg;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class FolderSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final MyPhoneActivity activity;

  FolderSpinnerListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    Log.d("MyPhoneActivity", "parent = " + parent.getSelectedItem().toString());

    // Each root contained in the mapped path overwrites startPath, so when several roots match,
    // the last one in rootPaths wins.
    for (int i = 0; i < this.activity.rootPaths.size(); i++) {
      if (this.activity.toRootPath(parent.getSelectedItem().toString()).contains(this.activity.rootPaths.get(i))) {
		  MyPhoneActivity.startPath = this.activity.rootPaths.get(i);
      }
    }

    this.activity.setCurrentPath(this.activity.toRootPath(parent.getSelectedItem().toString()));
    this.activity.workerHandler.post(this.activity.loadFilesTask);
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
