/*
 * Reacts to a choice in the path spinner. It makes rootPath plus the chosen item's text the
 * current path, then redraws the check list from displayedFiles.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.AdapterView;

class OtgSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MyOtgActivity activity;

    OtgSpinnerListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // This is plain concatenation with no separator added, so rootPath "/usb" and item
        // "/Music" give "/usb/Music".
        this.activity.setCurrentPath(MyOtgActivity.rootPath + parent.getSelectedItem().toString());
        this.activity.showFileCheckList(MyOtgActivity.displayedFiles);
    }

    /**
     * When the selection is cleared, the path and list stay as they are.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
