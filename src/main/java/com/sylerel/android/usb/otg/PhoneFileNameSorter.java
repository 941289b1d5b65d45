/*
 * Compares two FileProperties by name ignoring case, so "b.txt" and "B.TXT" compare equal;
 * elements of any other type throw ClassCastException.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

class PhoneFileNameSorter
  implements Comparator
{
  final MyPhoneActivity activity;

  PhoneFileNameSorter(MyPhoneActivity activity)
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
