/*
 * Worker-side task that asks the UI handler to reload the file list by sending a GET_FILE_LIST
 * message; it touches no files itself.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;

import com.sylerel.android.usb.tool.TransferState;

class PhoneFileListRunnable
  implements Runnable
{
  final MyPhoneActivity activity;

  PhoneFileListRunnable(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
      Message msg = Message.obtain();
      msg.obj = TransferState.GET_FILE_LIST;
      this.activity.uiHandler.sendMessage(msg);
  }
}
