/*
 * Dialog button handler that closes the movies activity with finish(), whichever button index was
 * pressed.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class MoviesFinishListener implements DialogInterface.OnClickListener {
    final MoviesActivity activity;

    MoviesFinishListener(final MoviesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }

}
