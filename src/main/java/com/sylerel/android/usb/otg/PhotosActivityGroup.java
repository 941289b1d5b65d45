/*
 * Hosts the folder-browsing screen inside an ActivityGroup and keeps a stack of shown views in
 * history. onCreate embeds PhotoFoldersActivity through the LocalActivityManager and pushes its
 * window's decor view, and replaceView pushes and shows further views. Menu creation, preparation
 * and item selection, as well as Back, are passed to whichever embedded activity is current. A
 * Back that activity does not consume calls goBack, which pops one view or, at the bottom of the
 * stack, asks whether to leave. The static instance lets other classes reach the running group.
 */
package com.sylerel.android.usb.otg;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class PhotosActivityGroup extends ActivityGroup {
	/**
	 * Set by every onCreate, including the one that goBack makes.
	 */
	public static PhotosActivityGroup instance;
	/**
	 * Stack of views. The last one is on screen, and onCreate leaves exactly one.
	 */
	private ArrayList history;
	public AlertDialog exitDialog;
	
	public void goBack(){
		Log.d("PhotosActivityGroup", "history.size() = " + history.size());
		// With two or more views, the top one is dropped and the one below is shown again.
		if (this.history.size() > 1){		
			Log.d("PhotosActivityGroup", "getLocalActivityManager().getCurrentId() = " + getLocalActivityManager().getCurrentId());
			this.history.remove(this.history.size() - 1);
			Log.d("PhotosActivityGroup", "history.size() = " + history.size());
				/*走回前一頁的view，只需將前一頁的view給setContentView既可*/
			View lastView = ((View) this.history.get(this.history.size() - 1));
			setContentView(lastView);				
			// Only FolderClickListener pushes a view, so this is the folder screen. Re-running onCreate
			// resets history to its single entry and makes PhotoFoldersActivity, kept under the same
			// id, the current activity again, so the menu and Back go to it.
			onCreate(null);			
			Log.d("PhotosActivityGroup", "getLocalActivityManager().getCurrentId() = " + getLocalActivityManager().getCurrentId());
			}
			    	
		else
		{
		    // At the root view, Back asks to leave. The positive button goes to
		    // FinishDialogListener and the negative one to DismissDialogListener.
		    exitDialog = new AlertDialog.Builder(this)
		    .setMessage(getResources().getText(R.string.str_leave).toString())
		    .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new FinishDialogListener(this))
		    .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new DismissDialogListener(this))
			.create();
		    
			if (!exitDialog.isShowing())
			{
				Log.d("PhotosActivityGroup", "!alertDialog.isShowing() ");
				exitDialog.show();
			}			
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		history = new ArrayList();
		instance = this;
		Intent i = new Intent(this, PhotoFoldersActivity.class);
		Window w = getLocalActivityManager().startActivity("PhotoFoldersActivity", i);
		View view = w.getDecorView();
		replaceView(view);	
	}

	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}
	
	public boolean onPrepareOptionsMenu(Menu menu)
	{	
	    // Cleared first so that items from a previous screen do not remain when the current
	    // activity adds its own.
	    menu.clear();
	    
		Activity current = getLocalActivityManager().getCurrentActivity();	
	    
	    return current.onPrepareOptionsMenu(menu);
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{	
	    menu.clear();
	    
		Activity current = getLocalActivityManager().getCurrentActivity();
					
	    
	    return current.onCreateOptionsMenu(menu);
	}
	
    @Override  
    public boolean onMenuItemSelected(int featureId, MenuItem item) {	    	
		Activity current = getLocalActivityManager().getCurrentActivity();		
		
		return current.onMenuItemSelected(featureId, item);
	 }  
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch(keyCode)
    	{		
    	case android.view.KeyEvent.KEYCODE_BACK:
    		
    		Activity current = getLocalActivityManager().getCurrentActivity(); 		
    		// PhotosActivity returns true here only while in share mode, so only then does Back
    		// stay on the current screen.
    		ret = current.dispatchKeyEvent(event);		
    		
    		if(ret == false)
    		{
    			goBack();
    		}
    		// Back is always reported as handled, so the host never acts on it itself.
    		ret = true;
    				    				
    		break;
    		
    		default:
		    	ret = super.onKeyDown(keyCode, event);
    	}
		
		return ret;
		
	}
}
