/*
 * Dialog button listener that stops a copy by clearing copyRunning on the activity it reaches
 * through its ProgressHandler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class CancelCopyClickListener
implements DialogInterface.OnClickListener
{
final ProgressHandler handler;

CancelCopyClickListener(ProgressHandler handler)
{
this.handler = handler;
}

public void onClick(DialogInterface dialog, int which)
{
this.handler.activity.copyRunning = false;
}
}
