/*
 * Click handler for the name-exists warning; it reopens the activity's create-folder dialog
 * through the owning CreateFolderListener's activity reference.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

class CreateFolderErrorListener implements DialogInterface.OnClickListener
   {
      final CreateFolderListener owner;

      CreateFolderErrorListener(CreateFolderListener owner) {
         this.owner = owner;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         owner.activity.showCreateFolderDialog();
      }
   }
