/*
 * Button listener for an overwrite prompt during a move, built with the one source and target in
 * conflict. A click saves an apply-all answer as overwriteChoice 1, deletes the existing target
 * and passes the same pair to startMove, so the move proceeds into that path.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

import java.io.File;

/**
 * Overwrite handler: deletes target, then starts a move of source to it through startMove.
 */
class PhoneOverwriteMoveListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      private final File target;

      private final File source;

      PhoneOverwriteMoveListener(MyPhoneActivity activity, File target, File source) {
         this.activity = activity;
         this.target = target;
         this.source = source;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // A checked apply-to-all box stores 1 in overwriteChoice, and the delete result is
         // ignored.
         if (activity.applyAllCheckBox.isChecked()) activity.overwriteChoice = 1;
         target.delete();
         activity.startMove(source, target);
      }
   }
