package com.sylerel.android.usb.otg;

import android.os.Message;

import java.util.ArrayList;

class MusicLoadTask implements Runnable {
    final MusicActivity activity;

    MusicLoadTask(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts a fresh track list, shows the loading screen (arg1 1), then queues scanRunnable
        // on the worker.
        this.activity.tracks = new ArrayList<>();
        final Message message = Message.obtain();
        message.arg1 = 1;
        this.activity.uiHandler.sendMessage(message);
        this.activity.workerHandler.post(this.activity.scanRunnable);
    }
}
