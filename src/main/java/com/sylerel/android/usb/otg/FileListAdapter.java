/*
 * Renders a list of FileProperties as rows showing a name and a type icon. A row whose name is
 * exactly "back" becomes a navigation entry. Directories get a folder icon, and files are
 * classified by their lowercase extension; image files are shown as thumbnails when ExifImageUtils
 * can load one. Rows are recycled through a FileListViewHolder kept in the view tag.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylerel.android.usb.tool.ExifImageUtils;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * This is the same list handed to the superclass, and counts and lookups read it directly.
	 * Every element must be a FileProperties, because each access casts.
	 */
	private List files;

	public FileListAdapter(Context context, List files) {
		super(context, android.R.layout.simple_list_item_1, files);
		inflater = LayoutInflater.from(context);
		this.files = files;
	}
	public FileProperties getFile(int position) {
		return (FileProperties) files.get(position);
	}
	@Override
	public int getCount() {
		return files.size();
	}
	@Override
	public Object getItem(int i) {
		return getFile(i);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fileRow = convertView;
		FileListViewHolder holder = null;
		
		// A holder is created only for newly inflated rows; a recycled row carries its holder in
		// its tag. Every branch below overwrites both the text and the icon, so a recycled row
		// never shows a previous file's data.
		if (fileRow == null) {
			fileRow = inflater.inflate(R.layout.file_row, null);
			holder = new FileListViewHolder(this, fileRow);
			fileRow.setTag(holder);
		} else {
			holder = (FileListViewHolder)fileRow.getTag();
		}
		TextView textName = holder.getTextName();
		ImageView icon = holder.getIcon();
		// Compares the raw name field, so only an entry named exactly "back" is treated as the
		// back row.
		if(((FileProperties) files.get(position)).name.equals("back"))
		{
			textName.setText("Back to ..");
			icon.setImageResource(R.drawable.icon_back);
		}
		else
		{
			textName.setText(((FileProperties) files.get(position)).getName());
		
			if(((FileProperties) files.get(position)).isDirectory() == true)
			{
			      icon.setImageResource(R.drawable.icon_folder);              	
			}
			else
			{
		        		
				String EXTENSION =((FileProperties) files.get(position)).getName();

				// The extension is everything after the last dot, lowercased: "Song.MP3" gives i =
				// 4 and then "mp3". A name with no dot gives i = -1, so the whole name is used and
				// normally falls through to the generic file icon.
				int i = EXTENSION.lastIndexOf(".");
				EXTENSION=EXTENSION.substring(i+1, EXTENSION.length()).toLowerCase();
				if(EXTENSION.equals("mp3")||EXTENSION.equals("aac")||EXTENSION.equals("ogg")||EXTENSION.equals("mid")||EXTENSION.equals("mxmf")||EXTENSION.equals("wma")||
						EXTENSION.equals("rtttl")||EXTENSION.equals("rtx")||EXTENSION.equals("ota")||EXTENSION.equals("imy")||EXTENSION.equals("wav")||EXTENSION.equals("m4a")||
						EXTENSION.equals("aif")||EXTENSION.equals("aifc")||EXTENSION.equals("aiff")||EXTENSION.equals("xmf")||EXTENSION.equals("ra"))
				{
					icon.setImageResource(R.drawable.icon_music);
				}
				else if(EXTENSION.equals("3gp")||EXTENSION.equals("mp4")||EXTENSION.equals("avi")||
					EXTENSION.equals("wmv")||EXTENSION.equals("mpg")||EXTENSION.equals("mpeg")||
						EXTENSION.equals("vob")||EXTENSION.equals("divx")||EXTENSION.equals("flv")||
							EXTENSION.equals("f4v")||EXTENSION.equals("mkv")||EXTENSION.equals("xvid")||
							EXTENSION.equals("avc")||EXTENSION.equals("264")||EXTENSION.equals("mov")||
							EXTENSION.equals("m4v")||EXTENSION.equals("mts")||EXTENSION.equals("m2ts")||
							EXTENSION.equals("rmvb")||EXTENSION.equals("3gpp")||EXTENSION.equals("3gpp2"))
				{
					icon.setImageResource(R.drawable.icon_vedio);
				}
				else if(EXTENSION.equals("jpg")||EXTENSION.equals("gif")||EXTENSION.equals("png")||
						EXTENSION.equals("jpeg")||EXTENSION.equals("bmp")) 
				{
					// Image files try a decoded drawable first and fall back to the generic image
					// icon when loading returns null.
					Drawable d=ExifImageUtils.loadDrawable(((FileProperties) files.get(position)).getPath());
					if(d!=null){
						icon.setImageDrawable(d);
					}
				    else{
						icon.setImageResource(R.drawable.icon_image);
					}
				}
				else if(EXTENSION.equals("pdf")){ 
					icon.setImageResource(R.drawable.icon_pdf);
				}
				else {
					icon.setImageResource(R.drawable.icon_file);		
				}
				       
			}
		
		}
		
		return fileRow;
	}
}//
