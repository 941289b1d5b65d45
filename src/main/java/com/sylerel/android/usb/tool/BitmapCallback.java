/*
 * Callback that receives a decoded bitmap with the path it came from.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, String filePath);
}
