/*
 * Refreshes the time display and reposts itself on progressHandler, so once started it repeats
 * every 500 ms.
 */
package com.sylerel.android.usb.otg;

class MusicProgressUpdater implements Runnable {
    final MusicActivity activity;

    MusicProgressUpdater(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateTimeDisplay();
        this.activity.progressHandler.postDelayed(this, 500);
    }
}
