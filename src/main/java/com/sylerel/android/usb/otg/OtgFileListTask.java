/*
 * Runnable that, on whatever thread runs it, sends one GET_FILE_LIST message with no arguments to
 * the activity's statusHandler, so the request is handled on that handler's looper.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class OtgFileListTask implements Runnable {
    final MyOtgActivity activity;

    OtgFileListTask(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        final Message m = Message.obtain();
        m.obj = TransferState.GET_FILE_LIST;
        this.activity.statusHandler.sendMessage(m);
    }
}
