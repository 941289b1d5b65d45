/*
 * Callback for the background image loader used by ImageAndTextListAdapter. When a drawable
 * arrives, it finds the grid's ImageView by tag and, if one is found, shows the image and hides
 * the progress bar.
 */
package com.sylerel.android.usb.otg;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylerel.android.usb.tool.DrawableCallback;

/**
 * Puts a loaded drawable into the grid image tagged with its url, then hides the progress bar.
 */
class PhotoGridImageCallback implements DrawableCallback {
    final ImageAndTextListAdapter adapter;
    private final ProgressBar progressBar;

    PhotoGridImageCallback(final ImageAndTextListAdapter adapter, final ProgressBar progressBar) {
        super();
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onDrawableLoaded(final Drawable d, final String url) {
        // The lookup is by tag, so the grid's image views must carry the url they asked for. A
        // view reused for another url no longer matches, which keeps a late drawable off the wrong
        // cell.
        final ImageView view =
                (ImageView) this.adapter.gridView.findViewWithTag(url);
        // If no view in the grid carries this tag any more, the drawable is dropped and the bar
        // stays visible.
        if (view != null) {
            view.setImageDrawable(d);
            this.progressBar.setVisibility(View.GONE);
        }
    }

}
