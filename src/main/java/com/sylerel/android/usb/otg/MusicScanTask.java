/*
 * Runnable that scans MusicActivity's current directory with scanMusicFiles and sends the returned
 * code to uiHandler in arg1, leaving what and obj unset.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

class MusicScanTask implements Runnable {
    final MusicActivity activity;

    MusicScanTask(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        final Message m = Message.obtain();
        // The scan result becomes the state code that MusicHandler acts on.
        m.arg1 = this.activity.scanMusicFiles(this.activity.getCurrentDir());

        this.activity.uiHandler.sendMessage(m);
    }
}
