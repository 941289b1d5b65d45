/*
 * Adapter that always holds one item, the image at the given path, shown in a ZoomImageView that
 * fills its parent.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sylerel.android.usb.tool.AsyncBitmapLoader;
import com.sylerel.android.usb.tool.ZoomImageView;

public class ZoomAdapter extends BaseAdapter {
	private String imagePath;
	private Context context;
	
	public ZoomAdapter(String path, Context context) {
		this.context = context;
		imagePath = path;
	}
	
	public int getCount() {
		return 1;
	}

	/**
	 * getItem and getItemId return null and 0 whatever the position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each call loads the bitmap again and builds a new view, ignoring convertView. The view is
	 * sized from the bitmap's width and height and set to fill its parent through Gallery layout
	 * params.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bitmap = AsyncBitmapLoader.loadBitmap(imagePath);
		
		ZoomImageView imageView = new ZoomImageView(context, bitmap.getWidth(), bitmap.getHeight());
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(bitmap);
		
		return imageView;
	}
}
