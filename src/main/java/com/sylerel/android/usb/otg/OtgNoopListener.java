/*
 * Dialog button handler with an empty body, so its button changes nothing.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class OtgNoopListener implements DialogInterface.OnClickListener {
    final MyOtgActivity activity;

    OtgNoopListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
