/*
 * Dialog button handler that does nothing, so its button leaves the music activity untouched.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class MusicNoopListener implements DialogInterface.OnClickListener {

    final MusicActivity activity;

    MusicNoopListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
