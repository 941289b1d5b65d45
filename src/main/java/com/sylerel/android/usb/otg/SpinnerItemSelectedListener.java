package com.sylerel.android.usb.otg;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sylerel.android.usb.tool.TransferState;

/**
 * Turns a path-spinner selection into a move-to-directory request, with arg1 set to 1 and the
 * chosen position in arg2.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	final MyOtgActivity activity;
	
	SpinnerItemSelectedListener(MyOtgActivity parent){
		this.activity = parent;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		Log.d("MyOtgActivity", "Spinner onItemSelected = " + activity.moveIndex);
		// moveIndex counts every callback, including the one from setup, and is logged before it
		// is incremented.
		activity.moveIndex++;
		// The first selection comes from the spinner being set up, not from the user
		if(activity.moveIndex > 1){
			Message msg = Message.obtain();
			msg.obj = TransferState.UPDATE_MOVETODIR;
			msg.arg1 = 1;
			msg.arg2 = position;
			activity.statusHandler.sendMessage(msg);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
}
