/*
 * Sort order for SearchFilesRunnable results; the task reference is kept but not read, and
 * arguments that are not FileProperties fail the cast.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

/**
 * Orders FileProperties by name ignoring case, so "readme.txt" and "README.TXT" compare as 0.
 */
class OtgSearchResultComparator
  implements Comparator
{
  final SearchFilesRunnable task;

  OtgSearchResultComparator(SearchFilesRunnable task)
  {
    this.task = task;
  }

  public int compare(Object o1, Object o2)
  {
    FileProperties properties1 = (FileProperties)o1;
    FileProperties properties2 = (FileProperties)o2;
    return properties1.getName().compareToIgnoreCase(properties2.getName());
  }
}
