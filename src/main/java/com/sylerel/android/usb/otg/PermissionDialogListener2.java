package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class PermissionDialogListener2
  implements DialogInterface.OnClickListener
{
  final FileItemClickListener itemClickListener;

  PermissionDialogListener2(FileItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }

  /**
   * No action; the alert closes itself once OK is pressed.
   */
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
