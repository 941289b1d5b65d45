/*
 * Grid adapter for FileProperties items that shows a name label, a thumbnail and an optional
 * checkbox. In selection mode each checkbox is shown and bound to a SelectionCheckListener for its
 * position, and its state comes from the static checkedItems map keyed by position. Changing the
 * mode replaces that map, clearing every check. Thumbnails come from ImageLoader, with a
 * placeholder and spinner until a drawable is available.
 */
package com.sylerel.android.usb.otg;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ImageAndTextListAdapter extends ArrayAdapter  {
	/**
	 * Static, so it is shared by all instances; each constructor call or mode change replaces it,
	 * which also clears the selection seen through getCheckedItems. A key present means that
	 * position is checked.
	 */
	static HashMap checkedItems;
	GridView gridView;
	private Boolean selectionMode;
	
	private ImageLoader drawableLoader;
	
	public ImageAndTextListAdapter(Activity activity, List list, GridView gridView, Boolean selectionMode) {
		// Passes resource id 0 because getView inflates its own layout.
		super(activity , 0,list);
		this.gridView = gridView;
		this.checkedItems = new HashMap();
		this.drawableLoader= new ImageLoader();
		this.selectionMode = selectionMode;
	}

	public static HashMap getCheckedItems() {
		return checkedItems;
	}
	
	public FileProperties getFileProperties(int position){
		return (FileProperties)super.getItem(position);
	}

	public Boolean setSelectionMode(Boolean selectionMode) {
		this.selectionMode = selectionMode;
		checkedItems = new HashMap();//reset when change selection mode
		return this.selectionMode;
	}
	
	@Override
	public Object getItem(int position){
		return getFileProperties(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		Activity context = (Activity)getContext();
		ItemViewHolder holder;
		View row;
		if (convertView == null) {
			row = context.getLayoutInflater().inflate(R.layout.griditem_checkbox, null);
			holder = new ItemViewHolder(this, row);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ItemViewHolder)row.getTag();
		}

        FileProperties property = this.getFileProperties(position);
        //selection
        CheckBox checkBox = holder.getCheckBox();
        if (selectionMode) {
        	checkBox.setVisibility(View.VISIBLE);
        	// The listener for this position is attached before setChecked, so restoring the saved
        	// state on a recycled row notifies this position's listener, not the one from the
        	// row's previous position.
        	checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this,position));
        	// A position counts as checked whenever the map holds any entry for it, whatever the
        	// value.
        	checkBox.setChecked(checkedItems.get(position) != null);
        } else 
        	checkBox.setVisibility(View.GONE);
        //icon
        String url = property.getPath();
		
		ImageView imageView = holder.getImageView();
		imageView.setTag(url);
		ProgressBar progressBar = holder.getProgressBar();
		// Passes 0, 0, 0 where the gallery adapters pass 1 and the display size.
		Drawable cachedImage = drawableLoader.loadDrawable(url, 0,0,0, new PhotoGridImageCallback(this, progressBar));
        if (cachedImage == null) {
        	imageView.setImageResource(R.drawable.icon_photo);
        	progressBar.setVisibility(View.VISIBLE);
        }
        else {
        	imageView.setImageDrawable(cachedImage);
        	progressBar.setVisibility(View.GONE);
        }        
        //grid_item_label
        holder.getNameView().setText(property.getName());
		
		return row;
	}

}
