/*
 * Sorts search results by name ignoring case, so "apple" comes before "Banana". Both objects must
 * be FileProperties, or the casts throw ClassCastException.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

class PhoneSearchResultComparator implements Comparator {
    PhoneSearchResultComparator(SearchRunnable runnable) {
		this.runnable = runnable;
	}

    @SuppressWarnings("unchecked")
	public int compare(Object obj1, Object obj2){
        FileProperties p1 = (FileProperties) obj1;
        FileProperties p2 = (FileProperties) obj2;
        return p1.getName().compareToIgnoreCase(p2.getName()); 
    }
    
    final SearchRunnable runnable;
}
