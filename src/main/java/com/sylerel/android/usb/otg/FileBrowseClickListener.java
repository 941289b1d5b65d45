/*
 * Handles buttons of the search-results dialog after first finding the selected entry in
 * searchAdapter.checkedItems. BUTTON1 navigates into a selected directory by setting currentPath,
 * posting fileListTask to the worker handler and updating the path spinner, or opens a selected
 * file. BUTTON3 navigates the same way to the selected entry's parent folder. With nothing
 * selected, both buttons toast a notice and show the results again; any other button does nothing.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class FileBrowseClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;

	FileBrowseClickListener(MyOtgActivity parent){
		this.activity = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int index) {
		
		int selectedItem = -1;
		
		// If several indices are checked the last one found wins; -1 means nothing is selected.
		for(int i = 0; i < activity.searchResults.size(); i++){
			if(activity.searchAdapter.checkedItems.get(i) != null){
				selectedItem = i;
			}
		}
		
		switch(index){
		case DialogInterface.BUTTON1:
			
			if(selectedItem != -1){
				
				final File file = new File(activity.searchResults.get(selectedItem).getPath());
				
				if(file.isDirectory()){
					activity.setCurrentPath(file.getPath());
					activity.workerHandler.post(activity.fileListTask);
					activity.updatePathSpinner(file);
				}else{
					activity.openFile(file);
				}
			}else{
				Toast toast = Toast.makeText(activity, R.string.str_not_select_file, Toast.LENGTH_SHORT);
				toast.show();
				activity.showSearchResults();
			}
			
			break;
		case DialogInterface.BUTTON3:
			
			if(selectedItem != -1){
				
				final File file = new File(activity.searchResults.get(selectedItem).getPath());
				// Example: for a result at "/mnt/usb/a/b.txt" the parent is "/mnt/usb/a", which
				// becomes the current path whether the result is a file or a folder.
				File parentfile = new File(file.getParent());
								
				activity.setCurrentPath(parentfile.getPath());
				activity.workerHandler.post(activity.fileListTask);
				activity.updatePathSpinner(parentfile);
			}else{
				Toast toast = Toast.makeText(activity, R.string.str_not_select_file, Toast.LENGTH_SHORT);
				toast.show();
				activity.showSearchResults();
			}
			
			break;
		default:
			break;
		}
	}
	
}
