/*
 * Orders FileProperties by name, ignoring case. FolderScanTask uses it to sort subfolders, so the
 * recursive scan visits them in this order.
 */
package com.sylerel.android.usb.otg;

import java.util.Comparator;

class FileListComparator implements Comparator{
	final FolderScanTask owner;

	FileListComparator(FolderScanTask host) {
		this.owner = host;
	}

	@Override
	public int compare(Object o1, Object o2) {
		FileProperties item1=(FileProperties)o1;
		FileProperties item2=(FileProperties)o2;
		return item1.getName().compareToIgnoreCase(item2.getName());
	}
	
}
