/*
 * Toggles zoom when the gallery's selected image is double-tapped. Taps above or below the drawn
 * image are ignored. A zoomed image animates back to its base scale around the screen center, and
 * an unzoomed one zooms to 8 around the tapped point. The tapped view is stored in the gallery's
 * selectedImage field, which PinchZoomListener also writes.
 */
package com.sylerel.android.usb.tool;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sylerel.android.usb.otg.ZoomActivity;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final MyGallery gallery;

    DoubleTapListener(MyGallery gallery) {
      this.gallery = gallery;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      View view = gallery.getSelectedView();

      // ignore double tap if the selected view is not a zoomable image
      if (!(view instanceof ZoomImageView)) return true;

      gallery.selectedImage = (ZoomImageView) view;
      
      float[] v = new float[9];
      Matrix m = gallery.selectedImage.getImageMatrix();
      m.getValues(v);

      // compute the drawn size
      float width = gallery.selectedImage.getCurrentScale() * gallery.selectedImage.getImageWidth();
      float height = gallery.selectedImage.getCurrentScale() * gallery.selectedImage.getImageHeight();
      RectF rect = new RectF(0, 0, width, height);

      // Maps the scaled image bounds through the image matrix, so the tap's y can be tested
      // against the drawn position.
      m.mapRect(rect);
      int x = (int) e.getX();
      int y = (int) e.getY();
      if (y < rect.top || y > rect.top+height){
          return true;
      }
      // 已放大则恢复到基础缩放，否则以点击处为中心放大
      if (((int) (gallery.selectedImage.getCurrentScale() * 1000) > (int) (gallery.selectedImage.getBaseScale() * 1000))) {
          // Scales are compared after truncating them to thousandths. A current scale of 0.5004
          // against a base of 0.5 gives 500 against 500, so that image counts as unzoomed and
          // zooms in instead.
          gallery.selectedImage.animateZoom(gallery.selectedImage.getBaseScale(), ZoomActivity.screenWidth/2, ZoomActivity.screenHeight/2, 200f);
      } else {
          gallery.selectedImage.zoomAndCenter(8f, x, y);
      }
      
      return true;
    }
  }
