/*
 * Worker thread that calls the activity's copyFile for one source and target pair, always passing
 * false as the third argument, off the starting thread.
 */
package com.sylerel.android.usb.otg;

import java.io.File;

class CopyFileThread extends Thread
   {
      final MyPhoneActivity activity;

      private final File source;

      private final File target;

      CopyFileThread(MyPhoneActivity activity, File source, File target) {
         this.activity = activity;
         this.source = source;
         this.target = target;
      }

      @Override
      public void run() {
         activity.copyFile(source, target, false);
      }
   }
