/*
 * Runnable that scans MoviesActivity's current path and reports the outcome to uiHandler as arg1
 * of an otherwise empty message; which thread it runs on depends on where it is posted.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

class MoviesScanTask implements Runnable {
    final MoviesActivity activity;

    MoviesScanTask(final MoviesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        final Message m = Message.obtain();
        // The scan result becomes the state code that MoviesHandler acts on.
        m.arg1 = this.activity.scanDirectory(this.activity.getCurrentPath());

        this.activity.uiHandler.sendMessage(m);
    }
}
