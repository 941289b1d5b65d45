/*
 * Plays the tapped track. It stores the row position as trackIndex, plays that entry of tracks by
 * its FileProperties path and refreshes the play/pause button.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.AdapterView;

class MusicItemClickListener implements AdapterView.OnItemClickListener {
    final MusicActivity activity;

    MusicItemClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // trackIndex is set first, so Next, Previous and track completion continue from the tapped
        // row.
        this.activity.trackIndex = position;
        this.activity.playTrack(((FileProperties) this.activity.tracks.get(this.activity.trackIndex)).getPath());
        this.activity.updatePauseButton();
    }
}
