/*
 * Receives a decoded bitmap for a file path and shows it in the gallery view tagged with that
 * path, then hides the row's progress bar.
 */
package com.sylerel.android.usb.otg;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.BitmapCallback;

class GalleryLargeImageCallback implements BitmapCallback {
	final GalleryLargeAdapter adapter;
	private final ProgressBar progressBar;

	GalleryLargeImageCallback(GalleryLargeAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		// The tag lookup finds a view only while one still carries this path, so a view reused for
		// another path is left untouched.
		ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(path);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		// The bar hides even when no view matched.
		progressBar.setVisibility(View.GONE);
	}
}
