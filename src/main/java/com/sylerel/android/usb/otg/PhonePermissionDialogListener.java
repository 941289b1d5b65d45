/*
 * Dialog button listener built with a FileItemClickListener. Its click changes no state, so
 * pressing the button only closes the dialog.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class PhonePermissionDialogListener
  implements DialogInterface.OnClickListener
{
  final FileItemClickListener itemClickListener;

  PhonePermissionDialogListener(FileItemClickListener itemClickListener)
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
