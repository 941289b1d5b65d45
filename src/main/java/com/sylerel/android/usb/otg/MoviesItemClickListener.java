/*
 * Opens the movie under a tapped row. The row position indexes activity.movieList, and that entry
 * is cast to FileProperties to get its path.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class MoviesItemClickListener implements AdapterView.OnItemClickListener {
    final MoviesActivity activity;

    MoviesItemClickListener(final MoviesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final File file = new File(((FileProperties) this.activity.movieList.get(position)).getPath());

        // An unreadable file swaps in the no-connection layout instead, and no title string is set
        // the way MoviesHandler code 2 sets one.
        if (file.canRead()) {
            this.activity.openFile(file);
        } else {
            this.activity.setContentView(R.layout.otg_noconnected);
        }
    }
}
