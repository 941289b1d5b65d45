/*
 * Turns a tap on a list row into one UPDATE_MOVETODIR message for the activity's statusHandler.
 * The row position goes with it, and the move itself is left to whatever handles that message.
 */
package com.sylerel.android.usb.otg;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sylerel.android.usb.tool.TransferState;

class MoveItemClickListener implements AdapterView.OnItemClickListener {
    final MyOtgActivity activity;

    MoveItemClickListener(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        Log.d("MyOtgActivity", "moveOnClick onItemClick =" + position);
        // arg1 is fixed at 0 and arg2 carries the tapped position, so tapping the third row sends
        // arg2 = 2.
        final Message m = Message.obtain();
        m.obj = TransferState.UPDATE_MOVETODIR;
        m.arg1 = 0;
        m.arg2 = position;
        this.activity.statusHandler.sendMessage(m);
    }

}
