/*
 * Dialog button handler that closes the file browser activity with finish(), whichever button was
 * pressed.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class OtgDoneListener implements DialogInterface.OnClickListener {
    final MyOtgActivity activity;

    OtgDoneListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }
}
