/*
 * Logs the activity's current overwriteChoice and the new checked state each time the watched
 * button toggles; it changes no state in either object.
 */
package com.sylerel.android.usb.otg;

import android.util.Log;
import android.widget.CompoundButton;

class ApplyToAllCheckListener implements CompoundButton.OnCheckedChangeListener
   {
      final MyPhoneActivity activity;

      ApplyToAllCheckListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         Log.d("MyPhoneActivity", "applyToAll = " + activity.overwriteChoice);
         Log.d("MyPhoneActivity", "isChecked = " + isChecked);
      }
   }
