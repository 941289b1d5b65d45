/*
 * Handles taps on the phone file list. In selection mode a tap toggles the row's checked state.
 * Otherwise it opens a readable folder or file, or shows a permission message when the entry can't
 * be read.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyPhoneActivity activity;

  FileItemClickListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // menuMode 10 is the checkbox selection mode; a tap flips this position's entry in
    // checkedItems, where a missing entry means unchecked.
    if (this.activity.menuMode == 10) {
      if (this.activity.checkBoxAdapter.getCheckedItems().get(position) == null)
        this.activity.checkBoxAdapter.checkedItems.put(position, Boolean.valueOf(true));
      else {
        this.activity.checkBoxAdapter.checkedItems.remove(Integer.valueOf(position));
      }
      this.activity.checkBoxAdapter.notifyDataSetChanged();
    } else {
      File file = new File(MyPhoneActivity.fileList.get(position).getPath());
      if (file.canRead()) {
        // The current path is set before loadFilesTask is posted to the worker handler, and then
        // the folder is added to history.
        if (file.isDirectory()) {
          this.activity.setCurrentPath(MyPhoneActivity.fileList.get(position).getPath());
          this.activity.workerHandler.post(this.activity.loadFilesTask);
          this.activity.addPathToHistory(file);
        } else {
          this.activity.openFile(file);
        }
      } else {
        new AlertDialog.Builder(this.activity)
          .setTitle("Message")
          .setMessage("權限不足!")
          .setPositiveButton("OK", new PhonePermissionDialogListener(this))
          .show();
      }
    }
  }
}
