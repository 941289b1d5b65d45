/*
 * Supplies list rows for FileProperties items, each showing the file name, an icon picked from the
 * extension and, for non-directories, a progress bar from 0 to 100. The caller passes two parallel
 * lists that share one index: files and progressValues. setProgress changes an entry in
 * progressValues and asks for a redraw, which runs getView again so it reads the new value.
 */
package com.sylerel.android.usb.otg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class FileListProgressBarAdapter extends BaseAdapter{
    /**
     * Elements must be FileProperties; any other type fails the cast in getView.
     */
    private List files = null;
    private LayoutInflater inflater;
    /**
     * One Integer per entry in files, at the same index; getView unboxes it, so a null or missing
     * entry throws.
     */
    private List progressValues = null;

    public FileListProgressBarAdapter(Context context, List files, List progressValues) {
        inflater = LayoutInflater.from(context);
        this.files = files;
        this.progressValues = progressValues;
    }
    
	/**
	 * An entry that has reached 100 stays there: with 100 stored, setProgress(i, 40) keeps 100.
	 * notifyDataSetChanged still runs when nothing changed, so every visible row is redrawn.
	 */
	public void setProgress(int position, int value) {
		int progressValue = (Integer) progressValues.get(position);
		if ( progressValue!=100) progressValues.set(position,value);
		this.notifyDataSetChanged();
	}
         
    @Override
    public int getCount() {
        return files.size();
    }
 
    @Override
    public Object getItem(int position) {
        return files.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
    	final FileProperties info = (FileProperties)files.get(position);
    	final File f = new File(info.getPath());
    	// convertView is ignored, so each call inflates and binds a fresh row.
    	final View row = inflater.inflate(R.layout.file_row_progressbar,null);
        FileListProgressBarHolder holder = new FileListProgressBarHolder(this);
        holder.textName = (TextView)row.findViewById(R.id.textName);
        holder.icon = (ImageView)row.findViewById(R.id.icon);
        holder.progressBar = (ProgressBar)row.findViewById(R.id.progressBar);
        row.setTag(holder);
                
 
        holder.textName.setText(f.getName());
        if(f.isDirectory()){
        	holder.icon.setImageResource(R.drawable.icon_folder);
        }else{
			// Uses the text after the last dot, lowercased, so "Clip.MP4" gives "mp4". With no
			// dot, lastIndexOf returns -1 and the whole name becomes the extension.
			String extension = f.getName().substring(f.getName().lastIndexOf(".") + 1, f.getName().length()).toLowerCase();
			
        	if(	extension.equals("mp3")||
				extension.equals("aac")||
				extension.equals("ogg")||
				extension.equals("mid")||
				extension.equals("mxmf")||
				extension.equals("rtttl")||
				extension.equals("rtx")||
				extension.equals("ota")||
				extension.equals("imy")||
				extension.equals("wav")||
				extension.equals("m4a")||
				extension.equals("aif")||
				extension.equals("aifc")||
				extension.equals("aiff")||
				extension.equals("xmf")){
        		holder.icon.setImageResource(R.drawable.icon_music);
        	}else if(extension.equals("3gp")||
	            	extension.equals("mp4")||
					extension.equals("avi")||
					extension.equals("wmv")||
					extension.equals("mpg")||
					extension.equals("mpeg")||
					extension.equals("vob")||
					extension.equals("divx")||
					extension.equals("flv")||
					extension.equals("f4v")||
					extension.equals("mkv")||
					extension.equals("xvid")||
					extension.equals("avc")||
					extension.equals("264")||
					extension.equals("mov")||
					extension.equals("m4v")||
					extension.equals("mts")||
					extension.equals("m2ts")||
					extension.equals("rmvb")||
					extension.equals("3gpp")||
					extension.equals("3gpp2")){
	        	holder.icon.setImageResource(R.drawable.icon_vedio);
	        }else if(extension.equals("jpg")||
					extension.equals("gif")||
					extension.equals("png")||
					extension.equals("jpeg")||
					extension.equals("bmp")){
				holder.icon.setImageResource(R.drawable.icon_image);
			}else if(extension.equals("pdf")){
				holder.icon.setImageResource(R.drawable.icon_pdf);
			}else{
	        	holder.icon.setImageResource(R.drawable.icon_file);
	        }
        	// Only files reach this block; a directory's bar is left as the layout inflates it.
        	holder.progressBar.setVisibility(View.VISIBLE);
    		holder.progressBar.setMax(100);
    		holder.progressBar.setProgress( (Integer)progressValues.get(position));    		
        }
        return row;
    }
}
