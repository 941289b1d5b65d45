/*
 * Receives a loaded drawable for a file path and shows it in the gallery view tagged with that
 * path, then hides the row's progress bar.
 */
package com.sylerel.android.usb.otg;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.DrawableCallback;

class GallerySmallImageCallback implements DrawableCallback {
	final GallerySmallAdapter adapter;
	private final ProgressBar progressBar;

	GallerySmallImageCallback(GallerySmallAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String path) {
		// Matching is by tag, so the drawable reaches only a view still tagged with this path and
		// never a reused one.
		ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(path);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
		// Hidden whether or not a view matched.
		progressBar.setVisibility(View.GONE);
	}
}
