/*
 * Handler that passes a loaded bitmap to its callback on the thread whose looper it was built on,
 * pairing it with the path fixed at construction.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler {
    final AsyncBitmapLoader bitmapLoader;
    private final BitmapCallback callback;
    private final String path;

    BitmapLoadHandler(AsyncBitmapLoader bitmapLoader, BitmapCallback callback, String path) {
        this.bitmapLoader = bitmapLoader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message.obj is read; a null bitmap reaches the callback as null.
        callback.onBitmapLoaded((Bitmap) message.obj, path);
    }
}
