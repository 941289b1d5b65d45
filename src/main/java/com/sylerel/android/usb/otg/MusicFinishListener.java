/*
 * Dialog button handler that closes the music activity with finish(), whichever button index was
 * pressed.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class MusicFinishListener implements DialogInterface.OnClickListener {
    final MusicActivity activity;

    MusicFinishListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }

}
