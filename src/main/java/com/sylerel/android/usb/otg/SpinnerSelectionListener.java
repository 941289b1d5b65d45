/*
 * Sends the move dialog's storage choice to the UI handler as UPDATE_MOVETODIR, with arg1 1 and
 * the choice in arg2.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sylerel.android.usb.tool.TransferState;

class SpinnerSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  final MyPhoneActivity activity;

  SpinnerSelectionListener(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
  {
    Log.d("MyPhoneActivity", "Spinner onItemSelected = " + this.activity.moveIndex);

	// moveIndex counts selections, and the first one is skipped because a spinner reports its
	// initial item without a user pick; only later picks send a message.
	this.activity.moveIndex++;
    if (this.activity.moveIndex > 1) {
      Message moveDirMsg = Message.obtain();
      moveDirMsg.obj = TransferState.UPDATE_MOVETODIR;
      moveDirMsg.arg1 = 1; moveDirMsg.arg2 = pos;
      this.activity.uiHandler.sendMessage(moveDirMsg);
    }
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
