/*
 * Sorts FileProperties rows alphabetically without regard to case; names equal apart from case
 * compare as 0, so a stable sort keeps their existing order.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

/**
 * Orders FileProperties by name, ignoring case; other argument types throw ClassCastException.
 */
class OtgFileNameSorter implements Comparator<Object> {
    final MyOtgActivity activity;

    OtgFileNameSorter(final MyOtgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {
        final FileProperties f1 = (FileProperties) obj1;
        final FileProperties f2 = (FileProperties) obj2;
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

}
