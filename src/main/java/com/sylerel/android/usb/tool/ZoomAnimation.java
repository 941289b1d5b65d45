/*
 * Animates a ZoomImageView's scale linearly toward a target around a fixed focal point. It reposts
 * itself on the view's handler until the duration has passed.
 */
package com.sylerel.android.usb.tool;

class ZoomAnimation
  implements Runnable
{
  private final float duration;
  private final long startTime;
  private final float startScale;
  private final float scaleDelta;
  private final float focusX;
  private final float focusY;
  final ZoomImageView view;

  /**
   * duration is in ms.
   */
  ZoomAnimation(ZoomImageView view, float duration, long startTime, float startScale, float scaleDelta, float focusX, float focusY)
  {
    this.view = view;
    this.duration = duration;
    this.startTime = startTime;
    this.startScale = startScale;
    this.scaleDelta = scaleDelta;
    this.focusX = focusX;
    this.focusY = focusY;
  }

  public void run() {
    long t = System.currentTimeMillis();
    float now = Math.min(this.duration, t - this.startTime);
    // Zooming from 1.0 to 3.0 over 200 ms gives a scaleDelta of 0.01, so the scale at 50 ms is
    // 1.5. Capping now at the duration makes the last frame land on the target.
    float scale = this.startScale + this.scaleDelta * now;
    this.view.zoomAt(scale, this.focusX, this.focusY);
    if (now < this.duration)
      this.view.handler.post(this);
  }
}
