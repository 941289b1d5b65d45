/*
 * Pinch zoom on the gallery's selected image. ACTION_DOWN records the starting scale and clears
 * the reference distance, and the first two-pointer move sets that distance. Later moves scale by
 * the ratio of the current finger spacing to that distance. Returning false leaves the touch to
 * the gallery as well.
 */
package com.sylerel.android.usb.tool;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener implements View.OnTouchListener {
    float startDistance;
    float startScale;

    final MyGallery gallery;

    PinchZoomListener(MyGallery pinchZoomGallery) {
      this.gallery = pinchZoomGallery;
    }

    public boolean onTouch(View v, MotionEvent me) {
      View view = gallery.getSelectedView();
      if (!(view instanceof ZoomImageView)) return false;

      gallery.selectedImage = (ZoomImageView) view;

      if (me.getAction() == MotionEvent.ACTION_DOWN) {
        startDistance = 0;
        startScale = gallery.selectedImage.getCurrentScale();
      }

      if ((me.getAction() == MotionEvent.ACTION_MOVE) && (me.getPointerCount() == 2)) {
        float currentDistanceX = me.getX(0) - me.getX(1);
        float currentDistanceY = me.getY(0) - me.getY(1);
        float currentDistance = (float) Math.sqrt(currentDistanceX * currentDistanceX + currentDistanceY * currentDistanceY);
        System.out.println("value:" +currentDistance);
        if (startDistance == 0) {
          startDistance = currentDistance;
        } else {
          // Fingers moving from 200 px apart to 300 px apart give 1.5 times the start scale. The
          // focal point equals the first pointer's position, since getX(1) plus the x difference
          // is getX(0).
          float currentScale = currentDistance / startDistance;
          gallery.selectedImage.zoomAt(startScale * currentScale, me.getX(1) + currentDistanceX, me
              .getY(1)
              + currentDistanceY);
        }
      }

      return false;
    }

  }
