/*
 * Keeps the shared ImageAndTextListAdapter.checkedItems in step with one row's checkbox. The
 * position fixed at construction is added when the box is checked and removed when it is
 * unchecked.
 */
package com.sylerel.android.usb.otg;

import android.widget.CompoundButton;

class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageAndTextListAdapter adapter;
    private final int position;

    SelectionCheckListener(final ImageAndTextListAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            // Only true is ever stored, so the presence of a key alone marks the row as checked.
            ImageAndTextListAdapter.checkedItems.put(this.position, isChecked);

        } else {
            ImageAndTextListAdapter.checkedItems.remove(Integer.valueOf(this.position));

        }
    }
}
