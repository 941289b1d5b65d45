/*
 * Opens a tapped folder in PhotosActivity inside PhotosActivityGroup, passing the folder path and
 * REFRESH true.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
    FolderClickListener(PhotoFoldersActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		Log.d("PhotoFoldersActivity", "onItemClick = " + position);
		Log.d("PhotoFoldersActivity", "serverFolderProperties.get(arg2).path = " + activity.folders.get(position).path);
	    Intent intent = new Intent(activity, PhotosActivity.class)
		.putExtra("PATH", activity.folders.get(position).path)
		.putExtra("REFRESH", true)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
        // The activity is started through the group's LocalActivityManager under the id
        // "PhotosActivity". Its decor view then replaces the group's current view, so the photos
        // show inside the group rather than as a separate screen.
        android.view.Window subActivity = PhotosActivityGroup.instance
		.getLocalActivityManager().startActivity("PhotosActivity",intent);
		View view = subActivity.getDecorView();
		PhotosActivityGroup.instance.replaceView(view);
	}
    
    final PhotoFoldersActivity activity;
}
