/*
 * Shows the readable image files of one folder in a grid and lets the user pick several of them to
 * send. onCreate takes the folder from the PATH extra and starts a worker HandlerThread. A rescan
 * is requested by clearing fileList and posting refreshTask to that worker, from onStart, onResume
 * or the Refresh item; scanDirectory replaces fileList with a fresh list, and bindGrid attaches a
 * new adapter to the grid. shareMode is set by the Share item and cleared by Back or by sending,
 * and it decides which menu onPrepareOptionsMenu builds. Sending matches the adapter's static
 * checked-item map against fileList by position.
 */
package com.sylerel.android.usb.otg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends AppCompatActivity {
    /**
     * Raw list of FileProperties. It is reassigned rather than edited, and the send code assumes
     * index i here is grid position i in the adapter's checked map.
     */
    List fileList = new ArrayList();
    private List selectedFiles = null;
    /**
     * Set to 4 after the send-intent share and to 5 after the other share; onResume skips its
     * rescan while it is 1 or 3.
     */
    int state = 0;
    TextView titleView;
	private ImageAndTextListAdapter listAdapter;
	private Boolean shareMode = false;

	/**
	 * Comes from the REFRESH extra. While it is true, onStart does the rescan and onResume does
	 * not, so a launch with REFRESH true scans once. onPause clears it, so each later return
	 * rescans through onResume instead.
	 */
	private Boolean needRefresh = false;
	
    /**
     * Default only: onCreate overwrites rootPath with the PATH extra.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getPath(); 
	private String currentPath = rootPath;
	GridView gridView = null;
    Handler mainHandler, workerHandler;
    private HandlerThread workerThread;
    

    
	private void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}

	final String getCurrentPath() {
		return this.currentPath;
	}	
	
	/**
	 * Builds a new adapter on each call, so selection mode starts off again. It touches views, so
	 * it must run on the main thread.
	 */
	void bindGrid(List files) {
		listAdapter = new ImageAndTextListAdapter(PhotosActivity.this, files, gridView, false);
		gridView.setAdapter(listAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		gridView.refreshDrawableState();			
    }    
    
    /**
     * Lists every readable, non-hidden jpg/jpeg/bmp/png/gif file in dirPath into a new list, which
     * replaces fileList only once it is complete, so the main thread never sees it grow. Returns 3
     * when the listing finishes and 2 if anything throws, such as listFiles() returning null for a
     * path that is not a directory. The Message only carries that result code.
     */
    protected int scanDirectory(String dirPath) {      
        // The Message is never sent; it only carries the result code.
        Message message = Message.obtain();
    	// currentPath changes before listing, so it names dirPath even when the scan fails.
    	setCurrentPath(dirPath);
         try{
             File f = new File(dirPath);
             File[] files = f.listFiles();
             List found = new ArrayList();
             for (int i = 0; i < files.length; i++) {
            	 if(files[i].canRead() && !files[i].isHidden()){  //filter : hidden file 
            		 // The extension is the text after the last dot, lowercased: "IMG_01.JPG"
            		 // gives "jpg". With no dot, lastIndexOf is -1 and the whole name is used, so
            		 // "photo" gives "photo" and the file is skipped.
            		 String extension = files[i].getName();
            		 //取得副檔名
            		 extension = extension.substring(extension.lastIndexOf(".")+1,extension.length()).toLowerCase();
            		 Log.i("getFileDir:", "files[i].toString() = " + files[i].toString());
            		 if(extension.equals("jpg") || extension.equals("jpeg") || extension.equals("bmp") || extension.equals("png") || extension.equals("gif")){
            			 found.add(new FileProperties(files[i].getName(), files[i].getPath(), files[i].length(), files[i].lastModified(), files[i].isDirectory()));
            		 }            		 
            	 }
             }
             fileList = found;
             message.arg1 = 3;
         }catch(Exception e){
             e.printStackTrace();
             message.arg1 = 2;
         }       
        return message.arg1;
     }   

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Returns false for Back outside share mode without calling super, which lets
    	// PhotosActivityGroup.onKeyDown fall through to goBack.
    	boolean ret = false;
    	Log.d("PhotosActivity", "dispatchKeyEvent = " + event.getKeyCode());
    	switch(event.getKeyCode())
    	{
	    	case android.view.KeyEvent.KEYCODE_BACK:
	    	// Back in share mode only leaves selection mode and consumes the key.
	    	if(shareMode == true)
	    	{
	    		shareMode = false;
				listAdapter.setSelectionMode(false);
				listAdapter.notifyDataSetChanged();
				ret = true;
	    	}
	    	else
	    	{
	    		ret = false;
	    	}
    		break;
	    	
	    	default:
	    		ret = super.dispatchKeyEvent(event);
	    }
    	
    	return ret;
    }    
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
        actionBar.setTitle("");
        
        Bundle bundle = this.getIntent().getExtras();
        // Expects the launching Intent to carry extras with PATH; with no extras, bundle is null
        // and this line throws.
        rootPath = bundle.getString("PATH");
        needRefresh = bundle.getBoolean("REFRESH");
        setCurrentPath(rootPath);
        
        Log.d("PhotosActivity", "rootPath = " + rootPath);

        // onCreate runs on the main thread, so this is the main looper and PhotosHandler handles
        // its messages there.
        Looper mainLooper = Looper.myLooper();
        mainHandler = new PhotosHandler(this, mainLooper);        
        
        // Scans run on this thread in the order they were posted; the thread is quit in onDestroy.
        workerThread = new HandlerThread("PhotosThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }
    
    /**
     * Both tasks are built during construction, before onCreate, with this activity as their
     * owner.
     */
    private Runnable refreshTask = new PhotosInitRunnable(this);
    
    Runnable scanTask = new PhotosLoadRunnable(this);

    public boolean onCreateOptionsMenu(Menu menu) {
        // These items are not final: onPrepareOptionsMenu clears and rebuilds them by shareMode
        // every time the menu opens.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.str_refresh);
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.str_share);
        menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.str_about);
        return true;
    }
    
    protected void onDestroy() {
    	super.onDestroy();
        Log.d("PhotosActivity", "onDestroy");
        
        if(mainHandler != null)
        {
        	// A null token drops every pending callback and message, so none of them reach the
        	// destroyed activity.
        	mainHandler.removeCallbacksAndMessages(null);
        }
        
        if(workerHandler != null)
        {
        	workerHandler.removeCallbacksAndMessages(scanTask);
        	workerHandler.removeCallbacksAndMessages(refreshTask);
        }
        
        if(workerThread != null)
        {
        	// Stops the worker looper; tasks still queued there never run.
        	workerThread.quit();
        }
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {        
        // The group id tells the two menus apart. Menu.NONE is 0 and Menu.FIRST is 1, so the share
        // item Menu.NONE + 1 has the same id as Refresh.
        switch(item.getGroupId()) {
        case 0:
            switch (item.getItemId()) {
                case Menu.FIRST:
                    // Empty until the rescan's list replaces it, so Share waits for that list.
                    fileList = new ArrayList();	
                    workerHandler.post(refreshTask);
                    break;
                
    	        case Menu.FIRST + 1:					
					// Share mode is not entered while fileList is empty, for example right after a
					// Refresh reset.
					if(fileList.size() > 0)
					{
						shareMode = true;
						listAdapter.setSelectionMode(true);
						listAdapter.notifyDataSetChanged();		
					}
    	        	break;
                case Menu.FIRST + 2:					
                	Intent intent = new Intent();   
                	intent.setClass(PhotosActivity.this, AboutActivity.class);  
                    startActivity(intent);            						
			        break;
            }
            break;
        case 1:            	
        	// An item counts as checked when its position has any non-null entry in the map.
        	selectedFiles= new ArrayList();
        	
            for(int i=0 ; i<fileList.size() ; i++)
            {
            	boolean isChecked = ImageAndTextListAdapter.getCheckedItems().get(i) != null;
            	if(isChecked)
            	{
            		selectedFiles.add((FileProperties)fileList.get(i));
            	}
            }
        	
            // With nothing checked, neither share runs and shareMode stays on.
            if(selectedFiles.size() > 0)
            {            		
	            switch (item.getItemId()) {
		            case Menu.NONE:
		            	Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		    			ArrayList<Uri> filePathList = new ArrayList<Uri>();
		    			for(int i=0 ; i<selectedFiles.size() ; i++)
		    			{
		    				Log.d("PhotosActivity", "FilePAth = " + ((FileProperties) selectedFiles.get(i)).getPath());
		    				filePathList.add(Uri.fromFile(new File(((FileProperties) selectedFiles.get(i)).getPath())));
		    			}
		    			// Clearing the flag makes the next onPrepareOptionsMenu show the normal
		    			// menu again.
		    			shareMode = false;	
		    			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filePathList);
		    			intent.setType("text/plain");
		    			startActivity(intent);
		    			state = 4;
		                break;
		            case Menu.NONE + 1:
		    			Intent facebookIntent = new Intent();
		    			facebookIntent.setClass(this, FacebookActivity.class);
		    			facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			facebookIntent.setAction(Intent.ACTION_VIEW);
		    			filePathList = new ArrayList<Uri>();
		    			for(int i=0 ; i<selectedFiles.size() ; i++)
		    			{
		    				Log.d("PhotosActivity", "FilePAth = " + ((FileProperties) selectedFiles.get(i)).getPath());
		    				// These are bare paths parsed as URIs, without the file scheme used by
		    				// the first share.
		    				filePathList.add(Uri.parse(((FileProperties) selectedFiles.get(i)).getPath().toString()));
		    			}
		    			shareMode = false;
		    			facebookIntent.putParcelableArrayListExtra("FACEBOOKFILEPROPERTIES", filePathList);				    			
		    			startActivity(facebookIntent);
		    			state = 5;		    			
		                break;
	            }
            }
            break;
        default:
        	return super.onOptionsItemSelected(item);
        }
           return true;
    }
    
    
    protected void onPause() {
    	super.onPause();
    	needRefresh = false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
    	Log.d("PhotosActivity", "shareModeFlag = " + shareMode);
    	// Share items go in group 1 and normal ones in group 0, and onOptionsItemSelected switches
    	// on that group.
    	if(shareMode)
    	{
    		menu.clear();
    		menu.add(1, Menu.NONE, Menu.NONE, R.string.str_email);
    		menu.add(1, Menu.NONE + 1, Menu.NONE, R.string.str_facebook);
    	}
    	else
    	{
		    menu.clear();
	    	menu.add(0, Menu.FIRST, Menu.NONE, R.string.str_refresh);
	        menu.add(0, Menu.FIRST + 1, Menu.NONE, R.string.str_share);	    	
	    	menu.add(0, Menu.FIRST + 2, Menu.NONE, R.string.str_about);
    	}
        return true;
    }
    
    protected void onResume() {
		super.onResume();
    	 Log.i("PhotosActivity", "onResume");
    	 // Skips when onStart already posted a rescan for REFRESH, or when state is 1 or 3.
    	 if(needRefresh == false && state != 1 && state != 3)
    	 {
    		 Log.i("PhotosActivity", "onResume1");
	    	 fileList = new ArrayList();	
	    	 workerHandler.post(refreshTask);
    	 }
	}
    
    protected void onStart() {
   	 	super.onStart();
   	 	Log.i("PhotosActivity", "onStart");
   	 	if(needRefresh)
    	 {
	    	 fileList = new ArrayList();
	    	 workerHandler.post(refreshTask);
    	 }
    }
}
