/*
 * A dialog click listener that stops a running copy or move by clearing copyRunning on the
 * activity behind the handler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class CancelProgressListener    implements DialogInterface.OnClickListener {

        CancelProgressListener(TransferProgressHandler handler){
            this.handler = handler;
        }

		public void onClick(DialogInterface dialog, int which) {
			handler.activity.copyRunning = false;
		}
        final TransferProgressHandler handler;
};
