/*
 * Groups one progress-bar row's name label, icon and progress bar with the adapter that owns the
 * row.
 */
package com.sylerel.android.usb.otg;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class FileListProgressBarHolder {
	final FileListProgressBarAdapter adapter;
	TextView textName;
	ImageView icon;
	ProgressBar progressBar;

	FileListProgressBarHolder(FileListProgressBarAdapter adapter) {
		this.adapter = adapter;
	}
}
