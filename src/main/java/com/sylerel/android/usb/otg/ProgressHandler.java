/*
 * Updates the activity's shared progressDialog, or raises a warning dialog, from messages whose
 * obj is a StorageInfo. A what-2 message sets the horizontal style, the max of 100, the title and
 * the buttons, so it has to come before the what-1 updates for each file. The dialog's Cancel
 * button and the warning's OK button both clear copyRunning.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.StorageInfo;

/**
 * Drives progressDialog: what 1 updates progress, 2 prepares and shows it for a new file, 3 shows
 * the external SD card warning.
 */
class ProgressHandler
  extends Handler
{
  final MyOtgActivity activity;

  ProgressHandler(MyOtgActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    // The cast runs before the switch, so every message, what 3 included, needs obj to be a
    // StorageInfo or null.
    StorageInfo info = (StorageInfo)msg.obj;
    switch (msg.what)
	{
    case 1:
      // Progress is a percent against the max of 100 set in case 2, and the number text shows used
      // over total formatted by FileUtils.
      this.activity.progressDialog.setProgress(info.getPercent());
      this.activity.progressDialog.setProgressNumberFormat(FileUtils.formatSize(info.used) + "/" + FileUtils.formatSize(info.total));
      break;
    case 2:
      // The horizontal bar style is the one the max, progress and number text rely on.
      this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.activity.progressDialog.setProgressNumberFormat("0 Byte/" + FileUtils.formatSize(info.total));
      this.activity.progressDialog.setMax(100);
      this.activity.progressDialog.setProgress(0);

      // arg1 0 titles the dialog as a copy, and any other value titles it as a move.
      if(msg.arg1 == 0)
      {
    	  this.activity.progressDialog.setTitle(  R.string.str_copy);
      }
      else
      {
    	  this.activity.progressDialog.setTitle(  R.string.str_move);
      }

      // Back can't dismiss the dialog; cancelling goes through the button below, which clears
      // copyRunning.
      this.activity.progressDialog.setCancelable(false);
      this.activity.progressDialog.setMessage(
    		  this.activity.getResources().getText(R.string.str_source_file).toString()+"\n" + info.getName() +
    		  "\n" + this.activity.getResources().getText(R.string.str_dest_file).toString()+"\n" + info.getPath());
      this.activity.progressDialog.setButton(this.activity.getResources().getText(R.string.str_cancel).toString(), new CancelCopyClickListener(this));
      // The dialog is shown only when hidden, so the next file reuses the open dialog instead of
      // stacking another.
      if (!this.activity.progressDialog.isShowing()) {
        this.activity.progressDialog.show();
      }
      break;
    case 3:
      new AlertDialog.Builder(this.activity)
      .setTitle(R.string.str_warning)
      .setMessage(R.string.str_can_not_operate_on_external_sd_card)
      .setNegativeButton(R.string.str_ok, new WarningOkClickListener(this)).show();
      break;
    default:
      break;
    }
  }
}
