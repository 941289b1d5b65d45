/*
 * Search dialog handler: it reads the text from the dialog's search field, stores it as the
 * activity's searchText, and sends FILE_SEARCH to the UI handler.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.sylerel.android.usb.tool.TransferState;

class SearchFolderListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final View view;

      SearchFolderListener(MyPhoneActivity activity, View view) {
         this.activity = activity;
         this.view = view;

      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         EditText et_searchfolder = (EditText) view.findViewById(R.id.searchfolder);
         // With an empty field nothing happens: searchText is left as it was and no search
         // message is sent.
         if (et_searchfolder.length() > 0) {
            // searchText is set before the message is sent, so it already holds the new text when
            // the handler processes FILE_SEARCH.
            activity.searchText = et_searchfolder.getText().toString();
            Message msg = Message.obtain();
            msg.obj = TransferState.FILE_SEARCH;
            activity.uiHandler.sendMessage(msg);
         }
      }
   }
