/*
 * Confirm button of a MyPhoneActivity deletion. Rather than deleting inside the click, it queues
 * the activity's deleteTask on workerHandler, reading the static fileList to decide whether to do
 * so.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class DeleteFilesConfirmListener
  implements DialogInterface.OnClickListener
{
  final MyPhoneActivity activity;

  DeleteFilesConfirmListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // An empty fileList makes the click a no-op; otherwise deleteTask runs on the worker.
    if (MyPhoneActivity.fileList.size() > 0)
      this.activity.workerHandler.post(this.activity.deleteTask);
  }
}
