/*
 * Dialog button listener that calls finish on the MyPhoneActivity it holds, closing that screen
 * when clicked.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class ExitOnClickListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  ExitOnClickListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
