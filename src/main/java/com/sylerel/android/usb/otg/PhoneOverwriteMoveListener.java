package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

/**
 * Overwrite handler: deletes the file held in source, then starts a move through startMove.
 */
class PhoneOverwriteMoveListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final File source;

      private final File target;

      PhoneOverwriteMoveListener(MyPhoneActivity activity, File target, File source) {
         this.activity = activity;
         this.source = target;
         this.target = source;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // A checked apply-to-all box stores 1 in overwriteChoice, and the delete result is
         // ignored.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 1;
         source.delete();
         activity.startMove(target, source);
      }
   }
