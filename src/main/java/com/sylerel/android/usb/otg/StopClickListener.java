/*
 * Stops playback and rewinds. When a track is playing or paused, it is paused, sought to 0 and
 * stopped, and the seek bar and current time show the start. The play/pause button is refreshed
 * either way.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final MusicActivity activity;

    StopClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Also runs while paused, where isPlaying is false but isPaused is set.
        if (this.activity.player.isPlaying() || this.activity.isPaused) {
            this.activity.player.pause();
            this.activity.player.seekTo(0);
            // Clearing isPaused sends the next Play/Pause press down the playTrack branch instead
            // of resuming with start().
            this.activity.isPaused = false;
            this.activity.player.stop();
            this.activity.seekBar.setProgress(
                    this.activity.player.getCurrentPosition());
            this.activity.currenttimeText.setText("00:00");
        }
        this.activity.updatePauseButton();
    }
}
