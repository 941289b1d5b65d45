/*
 * Wraps one gallery row view and looks up its image view on first request, keeping it for later
 * calls.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.ImageView;

public class GalleryLargeViewHolder {
	final GalleryLargeAdapter adapter;
	private View view;
	private ImageView image;

	public GalleryLargeViewHolder(GalleryLargeAdapter adapter, View rowView) {
		this.adapter = adapter;
		view = rowView;
	}

	public ImageView getImage() {
		// A null result leaves the field null, so the search repeats next time.
		if (image == null) {
			image = (ImageView) view.findViewById(R.id.image);
		}
		return image;
	}

}
