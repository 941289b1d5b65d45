/*
 * Makes the search list single-choice: the clicked index is marked true, every other index below
 * searchResults.size() is removed from checkedItems, and the adapter is told to redraw.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class SingleSelectClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;

	SingleSelectClickListener(MyOtgActivity parent){
		this.activity = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.searchAdapter.checkedItems.put(which, true);
		
		for(int i = 0; i < activity.searchResults.size(); i++){
		    if(i != which){
		    	
		    	activity.searchAdapter.checkedItems.remove(i);
		    }
		}
		
		activity.searchAdapter.notifyDataSetChanged();
	}
	
}
