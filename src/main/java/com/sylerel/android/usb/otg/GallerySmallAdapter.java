/*
 * Backs the thumbnail strip, reusing rows through a GallerySmallViewHolder kept in the view tag.
 * Images come as Drawables from ImageLoader. A placeholder photo icon and a visible progress bar
 * stand in until a drawable is available, and the bar is handed to a GallerySmallImageCallback.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.ImageLoader;

import java.util.List;

public class GallerySmallAdapter extends BaseAdapter{
	private List files = null;
	private Context context;
	private Display display;
	private ImageLoader drawableLoader;
	Gallery gallery; 

	public GallerySmallAdapter(Context context, List photoList,Display display, Gallery gallery) {
		this.files = photoList;
		this.context = context;
		this.display=display;
		this.gallery=gallery;
		this.drawableLoader = new ImageLoader();
	}

	public int getCount() {
		return files.size();
	}

	public Object getItem(int position) {
		return files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,ViewGroup parent) {
		GallerySmallViewHolder holder = null;
		View row;
		if (convertView == null) {
			row = LayoutInflater.from(this.context).inflate(R.layout.smallgalleryitem,null);
			holder = new GallerySmallViewHolder(this, row);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (GallerySmallViewHolder) row.getTag();			
		}
		
		// The path is used as is, with no prefix rewriting.
		String url = ((FileProperties)files.get(position)).getPath();
		
		ImageView imageView = holder.getSmallImage();
		imageView.setTag(url);
		ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progressbar);
		// It passes the full display width and height, the same sizes the large gallery requests.
		Drawable cachedImage = drawableLoader.loadDrawable(url, 1,display.getWidth(),display.getHeight(), new GallerySmallImageCallback(this,progressBar));
        if (cachedImage == null) {
        	// The placeholder also replaces any image left from a recycled row.
        	imageView.setImageResource(R.drawable.icon_photo);
        	progressBar.setVisibility(View.VISIBLE);
        }
        else {
        	imageView.setImageDrawable(cachedImage);
        	// A drawable that is already available hides the spinner right away.
        	progressBar.setVisibility(View.GONE);
        }
		return row;
	}

}
