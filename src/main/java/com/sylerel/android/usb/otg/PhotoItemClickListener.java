/*
 * Opens GalleryActivity on the tapped image, passing its grid position as POSITION and the whole
 * fileList as FILEPROPERTIES, so the gallery indexes into the same list.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotosActivity activity;

	PhotoItemClickListener(PhotosActivity host) {
		this.activity = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent();
		i.setClass(activity, GalleryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.putExtra("POSITION", position);
		// fileList must be an ArrayList at runtime, or this cast throws.
		i.putParcelableArrayListExtra("FILEPROPERTIES",(ArrayList<? extends Parcelable>) activity.fileList);
		activity.startActivity(i);

	}

}
