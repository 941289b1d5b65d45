/*
 * Skips to the next track, wrapping from the last to the first, then plays it and refreshes the
 * play/pause button.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final MusicActivity activity;

    NextClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // With no tracks nothing happens, which keeps tracks.get from running on an empty list.
        if (this.activity.tracks.size() != 0) {
            this.activity.trackIndex++;
            // With 3 tracks, index 2 becomes 3, which is not below the size, so it resets to 0.
            if (this.activity.trackIndex >= this.activity.tracks.size()) {
                this.activity.trackIndex = 0;
            }
            this.activity.playTrack(((FileProperties) this.activity.tracks.get(this.activity.trackIndex)).getPath());
            this.activity.updatePauseButton();
        }
    }
}
