/*
 * Handles taps on the file list in two modes. When menuMode is 10, a tap toggles the row in the
 * adapter's checked set and redraws the list. In any other mode, the tapped entry of
 * MyOtgActivity.displayedFiles is acted on: a readable directory is loaded and browsed, a readable
 * file is opened, and an unreadable entry brings up a permission message.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class OtgFileClickListener implements AdapterView.OnItemClickListener {
    final MyOtgActivity activity;

    OtgFileClickListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {

        if (this.activity.menuMode == 10) {
            // A missing entry means the row is unchecked, so the tap adds it as true; a present
            // entry is removed, so the set holds only checked rows.
            if (this.activity.checkBoxAdapter.getCheckedItems().get(position) == null) {
                this.activity.checkBoxAdapter.checkedItems.put(position, true);
            } else {
                this.activity.checkBoxAdapter.checkedItems.remove(Integer.valueOf(position));
            }
            // notifyDataSetChanged makes the rows redraw with the new check marks.
            this.activity.checkBoxAdapter.notifyDataSetChanged();

        } else {
            final File tempFile =
                    new File(MyOtgActivity.displayedFiles.get(position).getPath());

            if (tempFile.canRead()) {
                if (tempFile.isDirectory()) {
                    // loadFileList runs right here on the UI thread, before fileListTask is queued
                    // on the worker.
                    this.activity.loadFileList(
                            MyOtgActivity.displayedFiles.get(position).getPath());
                    this.activity.workerHandler.post(this.activity.fileListTask);
                    this.activity.updatePathSpinner(tempFile);
                } else {
                    this.activity.openFile(tempFile);
                }
            } else {
                // The dialog's OK button gets an OtgPermissionDialogListener built with this
                // listener.
                new AlertDialog.Builder(this.activity).setTitle("Message").setMessage("權限不足!")
                        .setPositiveButton(R.string.str_ok, new OtgPermissionDialogListener(this))
                        .show();
            }

        }

    }
}
