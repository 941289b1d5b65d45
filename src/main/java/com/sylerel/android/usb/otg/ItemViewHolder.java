/*
 * Caches the child views of one list row. Each getter looks its view up in the row with
 * findViewById on first use and keeps it, so later calls skip the search. The adapter passed in is
 * held alongside the row view.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {

    private TextView nameView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private CheckBox checkBox;

    /**
     * Row root that every lookup searches; it is set once in the constructor.
     */
    private View itemView;
    final ImageAndTextListAdapter adapter;

    public ItemViewHolder(final ImageAndTextListAdapter adapter, final View itemView) {
        super();
        this.adapter = adapter;
        this.itemView = itemView;
    }

    /**
     * If the row has no such child, findViewById gives null, nothing is cached, and each later
     * call searches again.
     */
    public TextView getNameView() {
        if (this.nameView == null) {
            this.nameView = (TextView) this.itemView.findViewById(R.id.textName);
        }
        return this.nameView;
    }

    /**
     * The first call also fetches the progress bar, so the image and its bar are found together.
     */
    public ImageView getImageView() {
        if (this.imageView == null) {
            this.imageView = (ImageView) this.itemView.findViewById(R.id.image);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressbar);
        }
        return this.imageView;
    }

    public ProgressBar getProgressBar() {
        if (this.imageView == null) {
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressbar);
        }
        return this.progressBar;
    }

    public CheckBox getCheckBox() {
        if (this.checkBox == null) {
            this.checkBox = (CheckBox) this.itemView.findViewById(R.id.checkBox);
        }
        return this.checkBox;
    }
}
