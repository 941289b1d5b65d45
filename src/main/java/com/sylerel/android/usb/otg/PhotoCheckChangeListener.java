/*
 * Records one grid position's checkbox in the adapter's checkedItems: checking stores the position
 * as true, and unchecking removes its key, so this listener leaves no false entries.
 */
package com.sylerel.android.usb.otg;

import android.widget.CompoundButton;

class PhotoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoFoldersAdapter adapter;
	private final int position;

	PhotoCheckChangeListener(PhotoFoldersAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked){
			adapter.checkedItems.put(position, isChecked);
		}
		else{
			adapter.checkedItems.remove(position);
		}
	}
}
