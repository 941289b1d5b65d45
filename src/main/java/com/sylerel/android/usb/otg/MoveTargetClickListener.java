/*
 * Turns a tap on a move-target row into an UPDATE_MOVETODIR message for the activity's UI handler.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sylerel.android.usb.tool.TransferState;

class MoveTargetClickListener
  implements AdapterView.OnItemClickListener
{
  final MyPhoneActivity activity;

  MoveTargetClickListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    Log.d("MyPhoneActivity", "moveOnClick onItemClick =" + pos);

    Message moveDirMsg = Message.obtain();
    moveDirMsg.obj = TransferState.UPDATE_MOVETODIR;
    // arg1 0 marks a row tap, and arg2 carries the tapped position; spinner choices send arg1 1
    // instead.
    moveDirMsg.arg1 = 0; moveDirMsg.arg2 = pos;
    this.activity.uiHandler.sendMessage(moveDirMsg);
  }
}
