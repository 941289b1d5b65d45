/*
 * Scrolls a ZoomImageView vertically at a constant rate. Each run moves by the distance covered
 * since the previous frame, which is tracked in the view's lastScrollX, and reposts itself on the
 * view's handler until the duration has passed.
 */
package com.sylerel.android.usb.tool;

class FlingAnimation
  implements Runnable
{
  private final float duration;
  private final long startTime;
  private final float velocity;
  final ZoomImageView view;

  FlingAnimation(ZoomImageView view, float duration, long startTime, float velocity)
  {
    this.view = view;
    this.duration = duration;
    this.startTime = startTime;
    this.velocity = velocity;
  }

  public void run() {
    long t = System.currentTimeMillis();
    float now = Math.min(this.duration, t - this.startTime);
    view.translateBy(0, velocity * now - view.lastScrollX);
    view.lastScrollX = (velocity * now);
    if (now < this.duration)
    {
    	view.handler.post(this);
    }
  }
}
