package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class EmptyNeutralClickListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  EmptyNeutralClickListener(MyPhoneActivity activity)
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
