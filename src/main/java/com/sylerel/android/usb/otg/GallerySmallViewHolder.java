package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.ImageView;

public class GallerySmallViewHolder {
	final GallerySmallAdapter adapter;
	private View view;
	private ImageView smallImage;

	public GallerySmallViewHolder(GallerySmallAdapter adapter, View rowView) {
		this.adapter = adapter;
		view = rowView;
	}

	/**
	 * The first call does the findViewById and later calls return the cached view.
	 */
	public ImageView getSmallImage() {
		if (smallImage == null) {
			smallImage = (ImageView) view.findViewById(R.id.smallimage);
		}
		return smallImage;
	}

}
