/*
 * Renders FileProperties rows with an optional selection checkbox and tracks the selected
 * positions in a shared map. The checkable flag switches between browsing and selection mode, and
 * changing it through setCheckable also discards any earlier selection. Each row is inflated anew
 * and its checkbox state is restored from checkedItems. The checkbox listeners are built with this
 * adapter and a row position. Icons follow the same extension rules as the plain file list.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylerel.android.usb.tool.ExifImageUtils;

import java.util.HashMap;
import java.util.List;

public class FileListCheckBoxAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List files;
    private boolean checkable; 
    /**
     * Keys are row positions boxed as Integer. A position counts as selected when it maps to any
     * non-null value, whatever that value is. The map is public, so listeners and callers read and
     * update it directly.
     */
    public HashMap checkedItems;

    public FileListCheckBoxAdapter(Context context, List files,boolean inEditable) {
            inflater = LayoutInflater.from(context);
            this.files = files;
            checkedItems = new HashMap();
            checkable = inEditable;
    }
    /**
     * The map is replaced rather than cleared, so a reference obtained earlier from
     * getCheckedItems keeps the old selection.
     */
    public Boolean setCheckable(Boolean b){
    	checkable = b;
    	checkedItems = new HashMap();
        return checkable;
    }
    public HashMap getCheckedItems(){
        return checkedItems;
    }
	@Override
	public int getCount() {
		return files.size();
	}    
	@Override
	public Object getItem(int i) {
		// Returns the display name, not the FileProperties object.
		return ((FileProperties) files.get(i)).getName(); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused; a fresh row is inflated on every call, so no checkbox state
		// or listener from another position can carry over into this one.
		View fileRow = null;
		// The back entry uses the plain row layout, and its branch below never touches checkb.
		if(((FileProperties) files.get(position)).getName().equals("back"))
			fileRow = inflater.inflate(R.layout.file_row, null);
		else
			fileRow = inflater.inflate(R.layout.file_row_checkbox, null);
		TextView textName = (TextView)fileRow.findViewById(R.id.textName);
		ImageView icon = (ImageView)fileRow.findViewById(R.id.icon); 
		CheckBox checkb = (CheckBox)fileRow.findViewById(R.id.checkBox);
		if(((FileProperties) files.get(position)).name.equals("back"))
		{
			// In selection mode the back entry becomes a select-file prompt with a star icon
			// instead of navigation text.
			if(checkable){
				textName.setText(R.string.str_select_file);
				icon.setImageResource(R.drawable.star);
			}
			else{
				textName.setText("Back to ..");
				icon.setImageResource(R.drawable.icon_back);
			}

		}
		else
		{
            if( checkable ) {
                    checkb.setVisibility(View.VISIBLE);
                    checkb.setOnCheckedChangeListener( new SelectModeCheckBoxListener(this,position) );
                    // The box is freshly inflated and unchecked, so setting it to true here fires
                    // the listener that was just installed.
                    checkb.setChecked( null != checkedItems.get(position) );

            } else
                    checkb.setVisibility(View.GONE);

			textName.setText(((FileProperties) files.get(position)).getName());
			if(((FileProperties) files.get(position)).isDirectory() == true){   
				icon.setImageResource(R.drawable.icon_folder);
			}
			else{
				String EXTENSION =((FileProperties) files.get(position)).getName();

				  // Same extension rule as FileListAdapter: the text after the last dot,
				  // lowercased, or the whole name when there is no dot.
				  int i = EXTENSION.lastIndexOf(".");
				  EXTENSION=EXTENSION.substring(i+1, EXTENSION.length()).toLowerCase();				
				   if(EXTENSION.equals("mp3")||EXTENSION.equals("aac")||EXTENSION.equals("ogg")||EXTENSION.equals("mid")||EXTENSION.equals("mxmf")||EXTENSION.equals("wma")||EXTENSION.equals("rtttl")||EXTENSION.equals("rtx")||EXTENSION.equals("ota")||EXTENSION.equals("imy")||EXTENSION.equals("wav")||EXTENSION.equals("m4a")||EXTENSION.equals("aif")||EXTENSION.equals("aifc")||EXTENSION.equals("aiff")||EXTENSION.equals("xmf")||EXTENSION.equals("ra"))
				   {
	               	    	icon.setImageResource(R.drawable.icon_music);
				   }				   
				   else if(EXTENSION.equals("3gp")||EXTENSION.equals("mp4")||EXTENSION.equals("avi")||
						   EXTENSION.equals("wmv")||EXTENSION.equals("mpg")||EXTENSION.equals("mpeg")||
						   EXTENSION.equals("vob")||EXTENSION.equals("divx")||EXTENSION.equals("flv")||
						   EXTENSION.equals("f4v")||EXTENSION.equals("mkv")||EXTENSION.equals("xvid")||
						   EXTENSION.equals("avc")||EXTENSION.equals("264")||EXTENSION.equals("mov")||
						   EXTENSION.equals("m4v")||EXTENSION.equals("mts")||EXTENSION.equals("m2ts")||
						   EXTENSION.equals("rmvb")||EXTENSION.equals("3gpp")||EXTENSION.equals("3gpp2")){				   
				    icon.setImageResource(R.drawable.icon_vedio);
				   }
				   else if(EXTENSION.equals("jpg")||EXTENSION.equals("gif")||EXTENSION.equals("png")||
				   EXTENSION.equals("jpeg")||EXTENSION.equals("bmp")){				   
					Drawable d = ExifImageUtils.loadDrawable(((FileProperties) files.get(position)).getPath());
					if (d != null) {
						icon.setImageDrawable(d);
					} else {
						icon.setImageResource(R.drawable.icon_image);
					}

				   }   
			       else if(EXTENSION.equals("pdf")){
			    	   	icon.setImageResource(R.drawable.icon_pdf);
			   	   }			   					
				   else {icon.setImageResource(R.drawable.icon_file);}
			}
		      
			checkb.setOnCheckedChangeListener(new FileRowCheckBoxListener(this,position));

			// Runs in both modes. In browse mode the box is hidden but still mirrors checkedItems.
			checkb.setChecked( null != checkedItems.get(position) );
        }
		return fileRow;
	}//

}
