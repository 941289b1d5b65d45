/*
 * Shows photos in two galleries over the same FileProperties list passed in the launching Intent:
 * a large MyGallery and a thumbnail strip, both starting at the passed position. Each gallery gets
 * its own adapter and item-click listener, and each is handed this activity. The screen size is
 * stored in public static fields.
 */
package com.sylerel.android.usb.otg;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.sylerel.android.usb.tool.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Image viewer with a large gallery and a thumbnail strip.
 * 
 */
public class GalleryActivity extends AppCompatActivity implements
		View.OnTouchListener { 
	public static HashMap cache = new HashMap();
	
	/** Screen dimensions. */
	public static int screenWidth;
	/**
	 * These stay 0 until onCreate has run at least once.
	 */
	public static int screenHeight;	
	MyGallery largeGallery;
	public Gallery smallGallery;
	private TextView photoView;	

	ArrayList fileProperties = null;
	private int position;
	float touchX = 0, touchY = 0;
	boolean dragging = false;
	float scale = 1.0f;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Style the action bar
		ActionBar actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
		actionbar.setTitle("");
		setContentView(R.layout.gallery);
		
        fileProperties = new ArrayList();
        
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so launching without
        // "POSITION" and "FILEPROPERTIES" throws here.
        position=bundle.getInt("POSITION");
        // Replaces the empty list created just above.
        fileProperties = bundle.getParcelableArrayList("FILEPROPERTIES");

		screenWidth=getWindow().getWindowManager().getDefaultDisplay().getWidth();
	    screenHeight=getWindow().getWindowManager().getDefaultDisplay().getHeight();
		Display display=this.getWindow().getWindowManager().getDefaultDisplay();

		largeGallery = (MyGallery) findViewById(R.id.gallery);
		largeGallery.setVerticalFadingEdgeEnabled(false);
		largeGallery.setHorizontalFadingEdgeEnabled(false);
		largeGallery.setAdapter(new GalleryLargeAdapter(this,fileProperties,display,largeGallery));
		
		// The selection is set after setAdapter so that position refers to an item of
		// fileProperties.
		this.largeGallery.setSelection(position);
		this.smallGallery = (Gallery) findViewById(R.id.show_gallery);
		smallGallery.setAdapter(new GallerySmallAdapter(this,fileProperties,display,smallGallery));
		smallGallery.setSelection(position);
		largeGallery.setOnItemClickListener(new GalleryLargeItemClickListener(this));
		smallGallery.setOnItemClickListener(new GallerySmallItemClickListener(this));
		photoView = (TextView) findViewById(R.id.photoView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so it goes on to normal handling.
		return false;
	}

	

}
