package com.sylerel.android.usb.otg;

import android.widget.SeekBar;

/**
 * Pauses playback while the bar is dragged, then seeks and refreshes both time labels during the
 * drag. A track paused with Play/Pause is sought too, and stays paused.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MusicActivity activity;

    SeekBarListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only acts while isSeeking, i.e. during a drag of a playing or paused track; other progress
        // changes are ignored.
        if (this.activity.isSeeking) {
            // Times are in milliseconds; e.g. 185000 ms gives min 3 and sec 5.
            final int min = this.activity.player.getDuration() / 60000;
            final int sec = this.activity.player.getDuration() % 60000 / 1000;
            final Integer nowMin = this.activity.player.getCurrentPosition() / 60000;
            final Integer nowSec = this.activity.player.getCurrentPosition() % 60000 / 1000;
            final String nowTimeString = this.activity.formatTime(nowMin, nowSec);
            final String totalTimeString =
                    this.activity.formatTime(Integer.valueOf(min), Integer.valueOf(sec));
            this.activity.currenttimeText.setText(nowTimeString);
            this.activity.totaltimeText.setText(totalTimeString);

            // seekTo takes milliseconds, so the bar's progress must be in milliseconds.
            this.activity.player.seekTo(this.activity.seekBar.getProgress());

        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Pause when user move the seek bar
        if (this.activity.player.isPlaying()) {
            this.activity.player.pause();
            this.activity.isSeeking = true;
        } else if (this.activity.isPaused) {
            this.activity.isSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Play when user release the seek bar, unless the track was paused before the drag
        if (this.activity.isSeeking && !this.activity.isPaused)
            this.activity.player.start();
        this.activity.isSeeking = false;
    }
}
