/*
 * Keeps FileListCheckBoxAdapter.checkedItems in step with one row's check box. Checking stores the
 * row's index and unchecking removes it, so the presence of a key marks a checked row, which is
 * how the OTG runnables test it.
 */
package com.sylerel.android.usb.otg;

import android.widget.CompoundButton;

class FileRowCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	final FileListCheckBoxAdapter adapter;
	private final int position;

	FileRowCheckBoxListener(FileListCheckBoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The position is fixed at construction, so a reused row view needs a new listener for its
		// new position.
		if (isChecked) {
			adapter.checkedItems.put(position, isChecked);
		} else {
			adapter.checkedItems.remove(Integer.valueOf(position));
		}
	}
}
