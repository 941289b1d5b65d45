/*
 * Dialog button handler that does nothing, so its button leaves the movies activity untouched.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class MoviesNoopListener implements DialogInterface.OnClickListener {
    final MoviesActivity activity;

    MoviesNoopListener(final MoviesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
