/*
 * Runs on a pool thread: loads the drawable for one path through ExifImageUtils, caches it in the
 * loader under a soft reference, then sends it to the handler's thread.
 */
package com.sylerel.android.usb.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoadTask implements Runnable {
    final ImageLoader loader;
    private final String path;
    private final Handler handler;

    ImageLoadTask(ImageLoader loader, String path, Handler handler) {
        this.loader = loader;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = ExifImageUtils.loadDrawable(path);
        // Written even when the drawable is null; the map is synchronized because pool threads
        // write it concurrently.
        loader.drawableCache.put(path, new SoftReference(drawable));
        // what is 0; the handler reads only obj.
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}
