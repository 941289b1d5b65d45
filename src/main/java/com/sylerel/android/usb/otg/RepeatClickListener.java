/*
 * Toggles repeatAll, which TrackCompletionListener reads at the end of the list. It swaps the
 * repeat icon to match and saves the new value through saveRepeatSetting.
 */
package com.sylerel.android.usb.otg;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {
    final MusicActivity activity;

    RepeatClickListener(final MusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.repeatAll) {
            this.activity.repeatAll = false;
            this.activity.repeatButton.setImageResource(R.drawable.repeat_off);
        } else {
            this.activity.repeatAll = true;
            this.activity.repeatButton.setImageResource(R.drawable.repeat_all);
        }
        // The value is saved after the toggle, so the stored setting matches the icon now shown.
        this.activity.saveRepeatSetting(this.activity.repeatAll);
    }
}
