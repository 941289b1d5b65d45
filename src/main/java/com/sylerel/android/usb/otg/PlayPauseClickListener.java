/*
 * Play/pause button with three outcomes, chosen from the player state and isPaused: a playing
 * track pauses, a paused one resumes, and otherwise the track at trackIndex starts from its path.
 * Afterwards the button and time display are refreshed, and a completion listener is set to move
 * on when the track ends.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MusicActivity activity;

    PlayPauseClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // An empty track list makes the click do nothing.
        if (this.activity.tracks.size() != 0) {
            try {
                if (this.activity.player.isPlaying()) {
                    this.activity.player.pause();
                    // isPaused here marks a paused track that start() can resume.
                    this.activity.isPaused = true;
                } else if (this.activity.isPaused) {
                    this.activity.player.start();
                    this.activity.isPaused = false;
                } else {
                    // This branch is reached when nothing plays and nothing is paused, such as on
                    // the first press or after Stop.
                    this.activity.playTrack(
                            ((FileProperties) this.activity.tracks.get(this.activity.trackIndex)).getPath());
                }
                this.activity.updatePauseButton();
                this.activity.updateTimeDisplay();

            } catch (final IllegalStateException e) {
                e.printStackTrace();
            }
            // The completion listener is set on every non-empty click, even after an
            // IllegalStateException, each time as a new TrackCompletionListener that replaces the
            // previous one.
            this.activity.player.setOnCompletionListener(new TrackCompletionListener(this));
        }
    }

}
