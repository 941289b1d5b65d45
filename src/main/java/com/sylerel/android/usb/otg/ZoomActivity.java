/*
 * Full-screen viewer for the single image named by the IMAGEPATH extra, shown through a MyGallery
 * fed by ZoomAdapter. onTouch does pinch zoom. A second finger sets a baseline distance, and each
 * move that changes the finger distance by more than 5 pixels grows or shrinks scale and resizes
 * the gallery's selected view. screenWidth and screenHeight are static and refreshed on each
 * resume.
 */
package com.sylerel.android.usb.otg;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import com.sylerel.android.usb.tool.MyGallery;

public class ZoomActivity extends AppCompatActivity implements View.OnTouchListener
{
	private MyGallery gallery;
	private String imagePath;
	
	/**
	 * Finger distance at the last applied zoom step, or at the second finger's touch.
	 */
	float lastDistance = 0; 
	float currentDistance = 0; 
	boolean zooming = false; 
	/**
	 * Running zoom factor, starting at 1; each applied step adds to it.
	 */
	float scale=1f ; 
	
	public static int screenWidth;
	public static int screenHeight;
	
	/**
	 * Needs a second pointer, since index 1 must exist; onTouch calls it only on
	 * ACTION_POINTER_DOWN or while zooming.
	 */
	private float spacing(MotionEvent event) { 
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 
		return (float) Math.sqrt(x * x + y * y); 
	} 
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added (getSupportActionBar
		// installs the decor), which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
        actionBar.setTitle("");
        
		// Throws if the Intent has no extras.
		imagePath = this.getIntent().getExtras().getString("IMAGEPATH");
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.gallery);                            
	}
	
	protected void onDestroy() {
	    super.onDestroy();
	    
	    System.gc();
	}
	
	protected void onResume() {
		super.onResume();

		// Done on each resume, so a fresh ZoomAdapter is set every time the activity returns.
		gallery = (MyGallery)findViewById(R.id.gallery);
		
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(new ZoomAdapter(imagePath, this));		
        screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		boolean handled = false; 
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) { 
		case MotionEvent.ACTION_POINTER_DOWN: 
			lastDistance = spacing(event); 
			// Fingers 5 pixels apart or less do not start a zoom.
			if (lastDistance > 5f) { 
				zooming = true; 
			} 
			break; 
		case MotionEvent.ACTION_POINTER_UP: 
			// Lifting either finger ends the zoom until a new second-finger touch.
			zooming = false; 
			break; 
		case MotionEvent.ACTION_MOVE: 
			 if(zooming) 
			 { 
			    currentDistance = spacing(event); 
			  
			    if (currentDistance < 5f) 
			    { 
			    	break;
			    }
			
			     float distanceChange = currentDistance - lastDistance;  
			     
			     if(distanceChange != 0)
			     {
				     // lastDistance moves only when a step is applied, so small moves add up.
				     // Starting from 200, a move to 203 does nothing, then a move to 207 gives a
				     // step of 7.
				     if (Math.abs(distanceChange) > 5f) 
				     { 
				    	 DisplayMetrics dm = new DisplayMetrics();
				    	 getWindowManager().getDefaultDisplay().getMetrics(dm); 		    	 
				    	
				    	// scale change = (new finger distance - old finger distance) / 854
				    	float scaleChange = distanceChange / 854.0f;
						
						ScaleAnimation scaleAnim = new ScaleAnimation(scale, scale + scaleChange, scale, scale + scaleChange,
								Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
						
						scaleAnim.setDuration(500); 
						scaleAnim.setFillAfter(true);
						scaleAnim.setFillEnabled(true);
						
						scaleAnim.setInterpolator(new LinearInterpolator());
						
				    	// Example: fingers 100 pixels further apart give 100 / 854, about 0.117,
				    	// so scale goes from 1 to about 1.117. Pinching in gives a negative
				    	// change.
				    	scale = scale + scaleChange;
						
			   			// Sized from a fixed 480 by 854 base: at scale 1.5 the selected view
			   			// becomes 720 by 1281 pixels.
			   			gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(480.0f * scale),(int)(854.0f * scale)));
						
				   		lastDistance = currentDistance;
				     }
				     // Any nonzero change consumes the move event, even one too small to apply; a
				     // zero change falls through and returns false.
				     return true;
			     }
			 }
			break; 
		} 
		return handled; 
	}
}
