/*
 * Drives the copy/move progress dialog by msg.what, reading msg.obj as a StorageInfo. Code 2 sets
 * the dialog up and shows it, code 1 updates it, and code 3 shows the external SD warning. Both
 * buttons it adds clear copyRunning through their listeners.
 */
package com.sylerel.android.usb.otg;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.sylerel.android.usb.tool.FileUtils;
import com.sylerel.android.usb.tool.StorageInfo;

class TransferProgressHandler extends Handler {
    TransferProgressHandler(MyPhoneActivity activity) {
		this.activity = activity;
	};

    public void handleMessage(Message msg){
		// The cast runs before the switch, so every message needs a StorageInfo or null in obj.
		// Code 3 never reads it, but codes 1 and 2 fail on null.
		StorageInfo info = (StorageInfo)msg.obj;
		switch (msg.what) {
		case 1:
			// The percent fills a bar whose maximum of 100 is set by code 2, and the text reads
			// used/total as formatted sizes.
			activity.progressDialog.setProgress(info.getPercent());
			activity.progressDialog.setProgressNumberFormat(FileUtils.formatSize(info.used)
									+"/"
							+ FileUtils.formatSize(info.total));
			break;
		case 2:
			activity.progressDialog.setProgressStyle(
                                    ProgressDialog.STYLE_HORIZONTAL);
			activity.progressDialog.setProgressNumberFormat("0 Byte/" + FileUtils.formatSize(info.total));
			activity.progressDialog.setMax(100);
			activity.progressDialog.setProgress(0);
			// arg1 0 titles the dialog as a copy, and any other value as a move.
			if(msg.arg1 == 0){
				activity.progressDialog.setTitle(R.string.str_copy);
			}else{
				activity.progressDialog.setTitle(R.string.str_move);
			}
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage(
                                       activity.getResources().getText(
                                       R.string.str_source_file) 
                                       .toString()  
				+ "\n" + info.getName() + "\n" + 
                                       activity.getResources().getText(
                                       R.string.str_dest_file) 
                                       .toString()
				+ "\n" + info.getPath());
			activity.progressDialog.setButton(
                            activity.getResources().getText(
                                             R.string.str_cancel).toString(),
                                             new CancelProgressListener(this));
			// A repeated setup message reuses the dialog already on screen.
			if (!activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			
			break;
		case 3:
			  new AlertDialog.Builder(activity).setTitle(R.string.str_warning)
                .setMessage(R.string.str_can_not_operate_on_external_sd_card)
                .setNegativeButton(R.string.str_ok,
                                   new OkWarningListener(this))
                .show();
			break;
		}
	}
	
	final MyPhoneActivity activity;
	
};
