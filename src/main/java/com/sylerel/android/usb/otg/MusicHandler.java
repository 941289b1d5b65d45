/*
 * Switches the music screen by msg.arg1 on the looper it is built with: 1 shows a loading page, 2
 * a no-USB page and 3 the track list. Code 3 also attaches the list's click listener, fills the
 * list from tracks, sets up the player views and starts the periodic progress update.
 */
package com.sylerel.android.usb.otg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

class MusicHandler extends Handler {
    final MusicActivity activity;

    public MusicHandler(final MusicActivity activity, final Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.arg1) {
            case 1:
                this.activity.setContentView(R.layout.progressbar);
                // titleView is looked up again after setContentView since the old layout's views
                // are gone.
                this.activity.titleView = (TextView) this.activity.findViewById(R.id.textName);
                this.activity.titleView.setText(R.string.str_Loading);
                break;
            case 2:
                this.activity.setContentView(R.layout.otg_noconnected);
                this.activity.titleView = (TextView) this.activity.findViewById(R.id.textName);
                this.activity.titleView.setText(R.string.str_no_USB);
                break;
            case 3:
                this.activity.setContentView(R.layout.music);
                this.activity.listView = (ListView) this.activity.findViewById(android.R.id.list);
                this.activity.listView.setOnItemClickListener(this.activity.itemClickListener);
                this.activity.showFileList(this.activity.tracks);
                // These calls follow setContentView(R.layout.music), so any views they look up
                // come from the music layout.
                this.activity.initViews();
                this.activity.scheduleProgressUpdate();
                break;
        }
        // Every code, known or not, is stored in state.
        this.activity.state = msg.arg1;
    }
}
