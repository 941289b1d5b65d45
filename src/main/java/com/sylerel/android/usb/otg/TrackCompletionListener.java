/*
 * Runs when a track ends: resets the player, advances trackIndex and plays the next track. Past
 * the end, it returns to the first track and plays it only when repeatAll is set; otherwise it
 * just refreshes the play/pause button. It reaches the activity through the PlayPauseClickListener
 * that created it.
 */
package com.sylerel.android.usb.otg;

import android.media.MediaPlayer;

class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayPauseClickListener owner;

    TrackCompletionListener(final PlayPauseClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        this.owner.activity.player.reset();
        this.owner.activity.trackIndex++;
        // With 3 tracks, finishing index 2 gives 3, which is not below 3, so the else branch
        // resets the index to 0.
        if (this.owner.activity.trackIndex < this.owner.activity.tracks.size()) {
            this.owner.activity.playTrack(((FileProperties) this.owner.activity.tracks.get(this.owner.activity.trackIndex)).getPath());
        } else {
            this.owner.activity.trackIndex = 0;
            if (this.owner.activity.repeatAll) {
                this.owner.activity.playTrack(((FileProperties) this.owner.activity.tracks.get(this.owner.activity.trackIndex)).getPath());
            } else {
                this.owner.activity.updatePauseButton();
            }
        }
    }
}
