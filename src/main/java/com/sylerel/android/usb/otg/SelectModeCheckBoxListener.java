/*
 * Per-row check box listener that mirrors one row's checked state into adapter.checkedItems, using
 * the row position fixed at construction.
 */
package com.sylerel.android.usb.otg;

import android.widget.CompoundButton;

class SelectModeCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	final FileListCheckBoxAdapter adapter;
	private final int position;

	SelectModeCheckBoxListener(FileListCheckBoxAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checked positions are stored as keys. Unchecking removes the entry rather than
		// storing false.
		if (isChecked) {
			adapter.checkedItems.put(position, isChecked);
		} else {
			// Integer.valueOf makes the argument the same boxed key that put stored.
			adapter.checkedItems.remove(Integer.valueOf(position));
		}
	}
}
