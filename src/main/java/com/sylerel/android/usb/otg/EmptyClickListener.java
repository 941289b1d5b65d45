/*
 * Dialog button listener whose click does nothing; the activity it stores is never read.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  EmptyClickListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
