/*
 * Holds one grid cell's view and looks up its name text, image, progress bar and checkbox lazily.
 * Each is found by resource id on first request and then returned from its field, so later calls
 * skip findViewById.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PhotoFolderViewHolder {
	private TextView nameView;
	private ImageView iconView;
	private ProgressBar progressBar;
	private CheckBox checkBox;

	final PhotoFoldersAdapter adapter;
	private View itemView;

	/**
	 * If an id is missing from convertView, its getter returns null and repeats the lookup on
	 * every call.
	 */
	public PhotoFolderViewHolder(PhotoFoldersAdapter adapter,View convertView){
		this.adapter=adapter;
		itemView=convertView;
	}

	public TextView getNameView() {
		if (nameView == null) {
			nameView = (TextView) itemView.findViewById(R.id.textName);
		}
		return nameView;
	}

	public ImageView getIconView() {
		if (iconView == null) {
			iconView = (ImageView) itemView.findViewById(R.id.image);
		}
		return iconView;
	}

	public ProgressBar getProgressBar() {
		if(progressBar==null){
			progressBar=(ProgressBar)itemView.findViewById(R.id.progressbar);
		}
		return progressBar;
	}
	
	public CheckBox getCheckBox(){
		if(checkBox==null){
			checkBox=(CheckBox)itemView.findViewById(R.id.checkBox);
		}
		return checkBox;
	}

}
