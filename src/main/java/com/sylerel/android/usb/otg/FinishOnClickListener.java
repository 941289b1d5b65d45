/*
 * Dialog button listener that calls finish on the MyPhoneActivity it holds, so a click closes that
 * screen.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class FinishOnClickListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  FinishOnClickListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
