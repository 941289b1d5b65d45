/*
 * Callback that receives a loaded drawable with the path it came from.
 */
package com.sylerel.android.usb.tool;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable, String filePath);
}
