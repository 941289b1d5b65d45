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
   * targetScale holds the duration in ms.
   */
  ZoomAnimation(ZoomImageView view, float targetScale, long startTime, float start, float delta, float startX, float startY)
  {
    this.view = view;
    this.duration = targetScale;
    this.startTime = startTime;
    this.startScale = start;
    this.scaleDelta = delta;
    this.focusX = startX;
    this.focusY = startY;
  }

  /**
   * Elapsed time is capped at duration, so the last frame lands exactly on startScale + scaleDelta
   * * duration. Until then the task reposts itself.
   */
  public void run() {
    long t = System.currentTimeMillis();
    float now = Math.min(this.duration, t - this.startTime);
    float scale = this.startScale + this.scaleDelta * now;
    this.view.zoomAt(scale, this.focusX, this.focusY);
    if (now < this.duration)
      this.view.handler.post(this);
  }
}
