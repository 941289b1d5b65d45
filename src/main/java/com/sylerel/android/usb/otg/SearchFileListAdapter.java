/*
 * Builds list rows for FileProperties entries. An entry named exactly "back" gets the plain
 * file_row layout, a back icon and a caption chosen by mode. Every other entry gets the
 * radio-button layout with its name, its path and an icon picked by whether it is a folder and by
 * its extension; image files show a thumbnail from ExifImageUtils.loadDrawable. When
 * showCheckBoxes is set, each radio button gets a SearchCheckClickListener for its position and
 * shows the state held in checkedItems. The seven icons are decoded once in the constructor and
 * shared by all rows.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylerel.android.usb.tool.ExifImageUtils;

import java.util.HashMap;
import java.util.List;

public class SearchFileListAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	/**
	 * Keyed by row position. A position counts as checked when its value is non-null, and an
	 * absent key reads as unchecked.
	 */
	public HashMap checkedItems;
	/**
	 * Kept as passed in; the positions used here and in checkedItems index this list.
	 */
	List items;	
	private boolean showCheckBoxes;
	private Bitmap backIcon;
	private Bitmap folderIcon;
	private Bitmap fileIcon;	
	private Bitmap musicIcon;
	private Bitmap videoIcon;
	private Bitmap imageIcon;
	private Bitmap pdfIcon;
	
	public SearchFileListAdapter( Context context, List items, boolean showCheckBoxes ) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		checkedItems = new HashMap();	
		this.showCheckBoxes = showCheckBoxes;
		backIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back);
		folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_folder);
		fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
		musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_music);
		videoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_vedio);
		imageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_image);
		pdfIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pdf);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the entry's name, not the FileProperties itself; item ids are simply positions.
		return ((FileProperties)items.get(position)).getName();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused. Each call inflates a fresh row, so a row built with one
		// layout is never shown for an entry that needs the other.
		View view = null;   
		if (((FileProperties)items.get(position)).getName().equals("back"))
		{
			view = inflater.inflate(R.layout.file_row, null);			
		}
		else
		{
			view = inflater.inflate(R.layout.file_row_radiobutton, null);		
		}
		
		TextView textName = (TextView) view.findViewById(R.id.textName);
		TextView textPath = (TextView) view.findViewById(R.id.textPath);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		
		// rd is used only for non-back rows, which always get the radio-button layout.
		RadioButton rd = (RadioButton) view.findViewById(R.id.radioButton);
		
		if (((FileProperties)items.get(position)).name.equals("back"))
		{	
			if(showCheckBoxes)
			{	
				textName.setText(R.string.str_select_file);
			}
			else
			{
				textName.setText("Back to ..");	
			}
			icon.setImageBitmap(backIcon);			
		}
		else
		{
			if(showCheckBoxes)
			{
				rd.setVisibility(View.VISIBLE); 
				rd.setOnClickListener(new SearchCheckClickListener(this,position));
				// Re-reads the map on every bind, so a row scrolled back into view shows its saved
				// state.
				rd.setChecked(this.checkedItems.get(position) == null? false : true);
			}
			else
			{
				rd.setVisibility(View.GONE); 
			}
			
			textName.setText(((FileProperties)items.get(position)).getName());
			textPath.setText(((FileProperties)items.get(position)).getPath());
		
			// Folders get the folder icon whatever their name.
			if(((FileProperties)items.get(position)).isDirectory()) 
			{
				icon.setImageBitmap(folderIcon);
			}  
			else 
			{
				 String extension = ((FileProperties)items.get(position)).getName();
				 // Takes the text after the last dot, lowercased: "Clip.MP4" gives "mp4" and the
				 // video icon. A name with no dot, such as "README", gives "readme" and the
				 // generic file icon.
				 extension = extension.substring(extension.lastIndexOf(".")+1,extension.length()).toLowerCase();	
				
				 if(extension.equals("mp3") || extension.equals("aac") || extension.equals("ogg") || 
					extension.equals("mid") || extension.equals("mxmf") || extension.equals("wma") || 
					extension.equals("rtttl") || extension.equals("rtx") || extension.equals("ota") || 
					extension.equals("imy") || extension.equals("wav") || extension.equals("m4a") || 
					extension.equals("aif") || extension.equals("aifc") || extension.equals("aiff") || 
					extension.equals("xmf") || extension.equals("ra"))
				{
					icon.setImageBitmap(musicIcon);
				}	
				 else if(extension.equals("3gp") || extension.equals("mp4") || extension.equals("avi") ||
						extension.equals("wmv") || extension.equals("mpg") || extension.equals("mpeg") ||
						extension.equals("vob") || extension.equals("divx") || extension.equals("flv") ||
						extension.equals("f4v") || extension.equals("mkv") || extension.equals("xvid") ||
						extension.equals("avc") || extension.equals("264") || extension.equals("mov") ||
						extension.equals("m4v") || extension.equals("mts") || extension.equals("m2ts") ||
						extension.equals("rmvb") || extension.equals("3gpp") || extension.equals("3gpp2"))
				{
					icon.setImageBitmap(videoIcon);
				}	
				else if(extension.equals("jpg") || extension.equals("gif") || extension.equals("png") ||
						extension.equals("jpeg")|| extension.equals("bmp"))
				{
					// Decodes the picture on the calling thread while the row is built; a null
					// result falls back to the generic image icon.
					Drawable image = ExifImageUtils.loadDrawable(((FileProperties)items.get(position)).getPath());
					if(image != null)
					{
						icon.setImageDrawable(image);
					}
					else
					{
						icon.setImageBitmap(imageIcon);
					}
				}
				else if (extension.equals("pdf"))
				{
					icon.setImageBitmap(pdfIcon);
				}
				else 
				{
					icon.setImageBitmap(fileIcon);
				}	
			}
		}
		
		return view;
	}	
}
