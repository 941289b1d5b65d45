/*
 * OK button of the external SD card warning; it clears copyRunning on the activity it reaches
 * through the ProgressHandler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class WarningOkClickListener
implements DialogInterface.OnClickListener
{
final ProgressHandler handler;

WarningOkClickListener(ProgressHandler handler)
{
this.handler = handler;
}

public void onClick(DialogInterface dialog, int which)
{
this.handler.activity.copyRunning = false;
}
}
