/*
 * Steps back one track, wrapping from the first to the last, then plays it and refreshes the
 * play/pause button. An empty list is ignored.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final MusicActivity activity;

    PreviousClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.tracks.size() != 0) {
            this.activity.trackIndex--;
            // With 4 tracks, index 0 becomes -1, so it moves to 3, the last entry.
            if (this.activity.trackIndex < 0) {
                this.activity.trackIndex = this.activity.tracks.size() - 1;
            }
            this.activity.playTrack(((FileProperties) this.activity.tracks.get(this.activity.trackIndex)).getPath());
            this.activity.updatePauseButton();
        }
    }
}
