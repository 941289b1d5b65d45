/*
 * Gallery subclass that wires zoom gestures to the selected image. The constructor installs both
 * listeners, and onTouchEvent feeds each event to the double-tap detector before the gallery
 * handles it.
 */
package com.sylerel.android.usb.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose selected ZoomImageView zooms: PinchZoomListener sees every touch first, and
 * DoubleTapListener gets the touches through a GestureDetector.
 */
public class MyGallery extends Gallery {
	ZoomImageView selectedImage;
	private GestureDetector doubleTapDetector;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new PinchZoomListener(this));
		doubleTapDetector = new GestureDetector(context, new DoubleTapListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so every event still reaches Gallery's own handling.
		doubleTapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
