/*
 * Makes the search list single-choice: the clicked index is marked in checkedItems, every other
 * result index is removed, and the adapter redraws.
 */
package com.sylerel.android.usb.otg;

import android.content.DialogInterface;

   class SelectSingleItemListener implements DialogInterface.OnClickListener
   {
      final MyPhoneActivity activity;

      SelectSingleItemListener(MyPhoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onClick(final DialogInterface dialog, final int which) {
         activity.searchAdapter.checkedItems.put(which, true);
         for (int i = 0; i < activity.searchResults.size(); i++) {
            // Clicking index 3 of five results removes keys 0, 1, 2 and 4, leaving only 3.
            if (i != which)
               activity.searchAdapter.checkedItems.remove(Integer.valueOf(i));
         }
         activity.searchAdapter.notifyDataSetChanged();
      }
   }
