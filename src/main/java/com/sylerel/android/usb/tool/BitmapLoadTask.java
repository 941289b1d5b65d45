/*
 * Runs on a worker thread: decodes the bitmap for one path, caches it in the loader under a soft
 * reference, then sends it to the handler's thread.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable {
    final AsyncBitmapLoader loader;
    private final String path;
    private final Handler handler;

    BitmapLoadTask(AsyncBitmapLoader loader, String path, Handler handler)
    {
        this.loader = loader;
        this.path = path;
        this.handler = handler;
    }
    @Override
    public void run()
    {
        Bitmap bitmap = AsyncBitmapLoader.loadBitmap(path);
        // The collector may clear a soft reference under memory pressure; the entry is written
        // even when the bitmap is null.
        loader.cache.put(path, new SoftReference(bitmap));
        // what is 0; the handler reads only obj.
        Message message = handler.obtainMessage(0, bitmap);
        handler.sendMessage(message);
    }
}
