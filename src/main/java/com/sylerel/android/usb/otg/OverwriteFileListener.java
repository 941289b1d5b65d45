/*
 * Dialog click handler that settles a name conflict by replacing the existing target with the
 * source file.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

/**
 * Overwrite handler: deletes target, then starts a copy of source to it through startCopy.
 */
class OverwriteFileListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final File target;

      private final File source;

      OverwriteFileListener(MyPhoneActivity activity, File target, File source) {
         this.activity = activity;
         this.target = target;
         this.source = source;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // With apply-to-all checked, overwriteChoice becomes 1.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 1;
         // The result of delete is not checked; startCopy runs either way.
         target.delete();
         activity.startCopy(source, target);
      }
   }
