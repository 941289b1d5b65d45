package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.sylerel.android.usb.tool.TransferState;

class SearchFolderClickListener implements DialogInterface.OnClickListener{
	
	final MyOtgActivity activity;
	private final View view;
	
	SearchFolderClickListener(MyOtgActivity parent, View v){
		this.activity = parent;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText editText = (EditText) view.findViewById(R.id.searchfolder);
		// An empty box does nothing: searchText keeps its old value and no FILE_SEARCH is sent.
		if (editText.length() > 0) {
			// searchText is set before the message goes out.
			activity.searchText = editText.getText().toString();
			Message msg = Message.obtain();
			msg.obj = TransferState.FILE_SEARCH;
			activity.statusHandler.sendMessage(msg);
		}
	}
	
}
