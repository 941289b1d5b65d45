/*
 * Holds the OtgFileClickListener that showed the dialog but never reads it; the click changes no
 * file or permission state.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

/**
 * OK button of the permission dialog; it only closes the dialog.
 */
class OtgPermissionDialogListener implements DialogInterface.OnClickListener {
    final OtgFileClickListener owner;

    OtgPermissionDialogListener(final OtgFileClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
