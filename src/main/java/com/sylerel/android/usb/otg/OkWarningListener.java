/*
 * A click listener for the external SD warning dialog that clears copyRunning, like cancel.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class OkWarningListener implements DialogInterface.OnClickListener {

        OkWarningListener(TransferProgressHandler handler){
            this.handler = handler;
        }

		public void onClick(DialogInterface dialog, int which) {
			handler.activity.copyRunning = false;
		}
        final TransferProgressHandler handler;    
};
