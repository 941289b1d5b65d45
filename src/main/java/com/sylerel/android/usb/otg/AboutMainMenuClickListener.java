/*
 * Routes a tap on the top-level about list to one of the activity's screens. It neither changes
 * the layout nor touches the WebView itself, and only calls a show method on the activity.
 */
package com.sylerel.android.usb.otg;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps list rows 0, 1 and 2 to the support menu, product menu and news page.
 */
class AboutMainMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose show methods the rows invoke.
     */
    final AboutActivity activity;

    AboutMainMenuClickListener(final AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // Any other position does nothing.
        switch (position) {
            case 0:
                this.activity.showSupportMenu();
                break;
            case 1:
                this.activity.showProductMenu();
                break;
            case 2:
                this.activity.showNewsPage();
                break;
        }
    }
}
