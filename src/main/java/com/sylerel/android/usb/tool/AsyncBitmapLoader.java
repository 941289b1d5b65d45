/*
 * Loads bitmaps using a soft-reference cache keyed by path and a pool of four threads. The
 * instance loadBitmap returns null after submitting a load, so callers must wait for the callback.
 * The static loadBitmap decodes synchronously on the caller's thread.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap counterpart of ImageLoader: cached bitmaps come back at once, others load in the
 * background and reach the callback through BitmapLoadHandler.
 */
public class AsyncBitmapLoader {
	HashMap cache = new HashMap();
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	public Bitmap loadBitmap(String path, int type, int width, int height, BitmapCallback callback) {
		// A key whose reference the collector has cleared yields null and falls through to a fresh
		// load.
		if (cache.containsKey(path)) {
			Bitmap bitmap = (Bitmap) ((SoftReference) cache.get(path)).get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		executor.submit(new BitmapLoadTask(this, path, new BitmapLoadHandler(this, callback, path)));
		return null;
	}

	/**
	 * Decodes within a 2048 x 2048 pixel budget, as FacebookUploadCallback does.
	 */
	public static Bitmap loadBitmap(String path) {
		return new BitmapLoader().decodeBitmap(path, 2048, 2048);
	}
}
