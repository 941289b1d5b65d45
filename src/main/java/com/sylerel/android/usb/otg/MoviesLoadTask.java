/*
 * Starts a movie scan: clears movieList, asks uiHandler to show the loading page (arg1 1), then
 * queues scanTask on workerHandler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import java.util.ArrayList;

class MoviesLoadTask implements Runnable {
    final MoviesActivity activity;

    MoviesLoadTask(final MoviesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The new list is made before the scan is queued, so the scan fills an empty list.
        this.activity.movieList = new ArrayList<>();
        final Message m = Message.obtain();
        m.arg1 = 1;
        this.activity.uiHandler.sendMessage(m);

        this.activity.workerHandler.post(this.activity.scanTask);
    }
}
