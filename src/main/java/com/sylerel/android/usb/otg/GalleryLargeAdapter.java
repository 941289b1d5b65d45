/*
 * Backs the large gallery, where each item shows one photo loaded at screen size through
 * AsyncBitmapLoader. Rows are reused through a GalleryLargeViewHolder stored as the view tag. When
 * the loader returns no bitmap yet, the image is cleared and the row's progress bar is shown; that
 * bar is also passed to a GalleryLargeImageCallback.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.AsyncBitmapLoader;
import com.sylerel.android.usb.tool.MyGallery;

import java.util.List;

public class GalleryLargeAdapter extends BaseAdapter{
	private List files = null;
	private Context context;
	private Display display;
	private AsyncBitmapLoader bitmapLoader;
	MyGallery gallery; 

	public GalleryLargeAdapter(Context context, List photoList,Display display, MyGallery gallery) {
		this.files = photoList;
		this.context = context;
		this.display=display;
		this.gallery=gallery;
		this.bitmapLoader = new AsyncBitmapLoader();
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
		GalleryLargeViewHolder holder = null;
		View row;
		if (convertView == null) {
			row = LayoutInflater.from(this.context).inflate(R.layout.galleryitem,null);
			holder = new GalleryLargeViewHolder(this, row);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (GalleryLargeViewHolder) row.getTag();
		}

		// Removes the thumbnail prefix from the path, so
		// "/cgi-bin/thumbNail_android?fn=/www/a.jpg" becomes "/a.jpg". Paths without that text
		// pass through unchanged.
		String url = ((FileProperties)files.get(position)).getPath()
				.replace("/cgi-bin/thumbNail_android?fn=/www/", "/");
		
		ImageView imageView = holder.getImage();
		// The tag is overwritten each time a recycled row is bound, so it always holds the url of
		// the current position.
		imageView.setTag(url);
		ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progressbar);
		Bitmap bm =bitmapLoader.loadBitmap(url, 1,display.getWidth(),display.getHeight(), new GalleryLargeImageCallback(this,progressBar));
		// A null result means the loader has no bitmap yet, so the row clears any image left from
		// earlier reuse and shows the spinner.
		if (bm == null) {
				imageView.setImageBitmap(null);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				imageView.setImageBitmap(bm);
				progressBar.setVisibility(View.GONE);
			}
		return row;
	}
}
