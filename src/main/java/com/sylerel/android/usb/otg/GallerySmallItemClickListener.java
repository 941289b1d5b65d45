/*
 * Keeps GalleryActivity's two galleries aligned: a tap in the small gallery selects the same
 * position in the large one, and no activity is launched.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.AdapterView;

class GallerySmallItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GallerySmallItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Both galleries must index the same items for this position to match.
		activity.largeGallery.setSelection(position);
	}
}
