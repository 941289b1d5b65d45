/*
 * Wraps one list row view and finds its name label and icon on first request, caching each so
 * later calls skip the view search.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FileListViewHolder {
	final FileListAdapter adapter;
	public ImageView icon;
	public TextView textName;
	public View view;

	public FileListViewHolder(FileListAdapter adapter, View rowView) {
		this.adapter = adapter;
		view = rowView;
	}

	public TextView getTextName() {
		// Only a null field triggers a search, so if the row lacks this id the search runs again
		// on every call.
		if (textName == null) {
			textName = (TextView) view.findViewById(R.id.textName);
		}
		return textName;
	}

	public ImageView getIcon() {
		if (icon == null) {
			icon = (ImageView) view.findViewById(R.id.icon);
		}
		return icon;
	}

}
