/*
 * Handler that passes a loaded drawable to its callback on the thread whose looper it was built
 * on, pairing it with the path fixed at construction.
 */
package com.sylerel.android.usb.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    final ImageLoader imageLoader;
    private final DrawableCallback callback;
    private final String path;

    ImageLoadHandler(ImageLoader imageLoader, DrawableCallback callback, String path) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message.obj is read; a null drawable reaches the callback as null.
        callback.onDrawableLoaded((Drawable) message.obj, path);
    }
}
