package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class OtgRescanListener implements DialogInterface.OnClickListener {
    final MyOtgActivity activity;

    OtgRescanListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Posts fileListTask only when files are shown; with an empty list the button does nothing.
        if (MyOtgActivity.displayedFiles.size() > 0) {
            this.activity.workerHandler.post(this.activity.fileListTask);
        }
    }
}
