/*
 * Orders image FileProperties by name, ignoring case, so the image FolderScanTask uses as a
 * folder's icon is the alphabetically first one.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

class ImageListComparator implements Comparator{
	final FolderScanTask owner;

	ImageListComparator(FolderScanTask host) {
		this.owner = host;
	}

	@Override
	public int compare(Object o1, Object o2) {
		FileProperties item1=(FileProperties)o1;
		FileProperties item2=(FileProperties)o2;
		return item1.getName().compareToIgnoreCase(item2.getName());
	}
	
}
