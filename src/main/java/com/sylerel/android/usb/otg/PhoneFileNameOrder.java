/*
 * Sorts FileProperties by name without regard to case, so "Zip" follows "alpha"; each element must
 * be a FileProperties or the cast fails.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

class PhoneFileNameOrder
  implements Comparator
{
  final MyPhoneActivity activity;

  PhoneFileNameOrder(MyPhoneActivity activity)
  {
    this.activity = activity;
  }

  public int compare(Object o1, Object o2)
  {
    FileProperties properties1 = (FileProperties)o1;
    FileProperties properties2 = (FileProperties)o2;
    return properties1.getName().compareToIgnoreCase(properties2.getName());
  }
}
