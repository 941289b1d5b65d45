/*
 * Receives a loaded cover drawable for a folder cell in PhotoFoldersAdapter's grid and swaps it in
 * for that cell's progress bar.
 */
package com.sylerel.android.usb.otg;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.DrawableCallback;

class FolderCoverImageCallback implements DrawableCallback {

	/**
	 * Supplies gridView, the grid that is searched for the cell's tagged views.
	 */
	final PhotoFoldersAdapter adapter;

	FolderCoverImageCallback(PhotoFoldersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Views are found by tag (url plus a suffix), so a recycled cell now showing another url
		// is left untouched.
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(url
				+ "ImageView");
		ProgressBar progressBar = (ProgressBar) adapter.gridView
				.findViewWithTag(url + "ProgressBar");
		// The progress bar is hidden only when the image view for that url still exists.
		if (imageView != null) {
			// The drawable replaces whatever the image view showed; the spinner then leaves the
			// layout through GONE rather than INVISIBLE.
			imageView.setImageDrawable(drawable);
			progressBar.setVisibility(View.GONE);
		}
	}
}
