/*
 * Empty dialog button handler for MyPhoneActivity; it stores the activity but never reads it, so
 * the click leaves all move state as it was.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class MoveCancelListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  MoveCancelListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  /**
   * No action; the dialog closes by itself after the click.
   */
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
