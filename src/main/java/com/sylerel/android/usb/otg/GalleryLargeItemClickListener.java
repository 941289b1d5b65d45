/*
 * Opens ZoomActivity on the image tapped in GalleryActivity's large gallery, passing that file's
 * path as the IMAGEPATH extra, and keeps the small gallery on the same item.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryLargeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GalleryLargeItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, com.sylerel.android.usb.otg.ZoomActivity.class);
		// FLAG_ACTIVITY_NEW_TASK starts ZoomActivity in a new task unless one with its affinity
		// already exists.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The position indexes activity.fileProperties directly, so that list must stay in step
		// with the gallery's adapter.
		FileProperties fp = (FileProperties) activity.fileProperties.get(position);
		intent.putExtra("IMAGEPATH", fp.getPath());
		activity.startActivity(intent);
		// After opening the zoom view, the small gallery is moved to the clicked item.
		activity.smallGallery.setSelection(position);
	}
}
