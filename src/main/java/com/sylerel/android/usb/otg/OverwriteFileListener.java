package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

/**
 * Overwrite handler: deletes the file held in source, then starts a copy through startCopy.
 */
class OverwriteFileListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final File source;

      private final File target;

      OverwriteFileListener(MyPhoneActivity activity, File target, File source) {
         this.activity = activity;
         this.source = target;
         this.target = source;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // A checked apply-to-all box stores 1 in overwriteChoice.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 1;
         // The delete's boolean result is ignored; the copy starts either way.
         source.delete();
         activity.startCopy(target, source);
      }
   }
