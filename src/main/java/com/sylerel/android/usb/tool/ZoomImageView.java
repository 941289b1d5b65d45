/*
 * Draws its bitmap through the base matrix followed by the supplementary matrix. Zooming and
 * panning edit only the supplementary matrix, whose x scale is the current scale. setImageBitmap
 * fits the image to the screen, and zoomAt clamps the scale and applies it around a focal point.
 * recenterImage then keeps the image centered or flush with the view edges, both after zooms and
 * before each draw. Animations are Runnables posted to this view's handler that call zoomAt or
 * translateBy.
 */
package com.sylerel.android.usb.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.sylerel.android.usb.otg.ZoomActivity;

public class ZoomImageView extends ImageView {
	/**
	 * Not modified in this class, so the displayed transform follows suppMatrix.
	 */
	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmap = null;

	// image scale
	private float baseScale;
	int fallbackWidth = -1;
	int fallbackHeight = -1;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Recomputed as a side effect of every scale read in getValue, so zoomAt's lower clamp uses
	 * the value from the previous read; before any read it is 0. It fits the screen's shorter
	 * side: a 1080-wide, 1920-high screen with a 2160-wide image gives 0.5.
	 */
	float minScale;
	float maxScale = 8.0F;

	// animation
	protected Handler handler = new Handler();
	/**
	 * Vertical distance already applied by the running FlingAnimation; fling resets it to 0 before
	 * starting a new one.
	 */
	float lastScrollX = 0.0F;

	public ZoomImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		initMatrixScaleType();
	}

	/**
	 * On a 1080x1920 screen, a 2160x1440 image gives min(0.5, 1.33), so the base scale is 0.5.
	 */
	private void computeBaseScale() {
		float scaleH = (float) ZoomActivity.screenWidth / imageWidth;
		float scaleV = (float) ZoomActivity.screenHeight / imageHeight;
		baseScale = Math.min(scaleH, scaleV);
		
	}
	
	private void initMatrixScaleType() {
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public float getBaseScale() {
		return baseScale;
	}

	protected float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		if(ZoomActivity.screenHeight < ZoomActivity.screenWidth)
		{
			minScale = (float) ZoomActivity.screenHeight / imageHeight;
		}
		else
		{
			minScale = (float) ZoomActivity.screenWidth / imageWidth;
		}
		return matrixValues[whichValue];
	}

	protected void zoomAtCenter(float newScale) {
		zoomAt(newScale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public void translateBy(float x, float y) {
		suppMatrix.postTranslate(x, y);
		setImageMatrix(getDisplayMatrix());

	}

	/**
	 * Post-scaling by the ratio of new to current scale about the focal point keeps the content
	 * under that point fixed. Going from 0.5 to 1.0 scales the matrix by 2.
	 */
	public void zoomAt(float scale, float focalX, float focalY) {
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		float oldScale = getCurrentScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(getDisplayMatrix());
		recenterImage(true, true);

	}

	/**
	 * duration is in ms, so the rate is per millisecond: going from 2.0 to 0.5 over
	 * 200 gives -0.0075 per ms. The current scale is passed as the start scale.
	 */
	public void animateZoom(float scale, float focalX, float focalY, float duration) {
		float totalScroll = scale - getCurrentScale();
		float zoomPerMs = totalScroll / duration;
		float startScale = getCurrentScale();
		long systemTime = System.currentTimeMillis();
		handler.post(new ZoomAnimation(this, duration, systemTime, startScale,
				zoomPerMs, focalX, focalY));
	}

	/**
	 * On each chosen axis, an image smaller than the view is centered, and a larger one is shifted
	 * only to close a gap at an edge. For example, in a 1000 px high view, a 600 px high image
	 * with its top at 100 moves down 100.
	 */
	protected void recenterImage(boolean horizontal, boolean vertical) {
		if (bitmap == null)
			return;

		Matrix m = getDisplayMatrix();

		RectF rect = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap
				.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		float deltaX = 0.0F;
		float deltaY = 0.0F;

		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2.0F - rect.top;
			} else if (rect.top > 0.0F) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2.0F - rect.left;
			} else if (rect.left > 0.0F) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		translateBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}
	
	public int getImageWidth() {
		return imageWidth;
	}

	public void fling(float velocityX, float velocityY) {
		this.lastScrollX = 0.0F;
		// The rate times the duration equals velocityX, so the fling moves velocityX pixels
		// vertically over velocityY milliseconds.
		float deltaScrollX = velocityX / velocityY;
		long currentTime = System.currentTimeMillis();
		handler.post(new FlingAnimation(this, velocityY, currentTime,
				deltaScrollX));
	}

	protected void zoomAndCenter(float scale, float x, float y) {
		float centerX = getWidth() / 2.0F;
		float centerY = getHeight() / 2.0F;
		// Moving the tapped point to the view center and then zooming about that center leaves the
		// tapped content centered, subject to the clamping and recentering in zoomAt.
		translateImage(centerX - x, centerY - y);
		zoomAt(scale, centerX, centerY);
	}

	public int getImageHeight() {
		return imageHeight;
	}

	protected void translateImage(float deltaX, float deltaY) {
		translateBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}

	public void centerInView() {
		
		// Shifts by half the slack on each axis where the scaled image is smaller than the screen,
		// and not at all where it is larger.
		float width = imageWidth * getCurrentScale();
	    float height = imageHeight * getCurrentScale();
	    float deltaX = ZoomActivity.screenWidth - width;
	    float deltaY = ZoomActivity.screenHeight - height;

	    translateBy(deltaX > 0 ? deltaX / 2 : 0, deltaY > 0 ? deltaY / 2 : 0);
		setImageMatrix(getDisplayMatrix());
	}

	public float getCurrentScale() {
		return getScale(suppMatrix);
	}

	protected Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Once the scaled image is wider than the screen, only the vertical axis is recentered, so
	 * horizontal panning is kept.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float width = imageWidth * getCurrentScale();
		float height = imageHeight * getCurrentScale();
		if(width > ZoomActivity.screenWidth)
		{
			recenterImage(false, true);
		}
		else 
		{
			recenterImage(true, true);
		}
		super.onDraw(canvas);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// A back press while zoomed above 1.0 returns to scale 1.0 around the view center and
			// is consumed; otherwise the default back handling runs.
			if (getCurrentScale() > 1.0f) {
				zoomAtCenter(1.0f);
				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The bitmap is stored before zooming because recenterImage returns early without one.
	 * baseScale must be computed before zoomAt uses it.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.bitmap = bm;
		computeBaseScale();
		zoomAt(baseScale, ZoomActivity.screenWidth / 2.0F, ZoomActivity.screenHeight / 2.0F);
		centerInView();
	}

}
