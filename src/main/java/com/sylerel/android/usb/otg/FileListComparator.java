package com.sylerel.android.usb.otg;

import java.util.Comparator;

/**
 * Orders entries by name ignoring case, e.g. "b" after "A".
 */
class FileListComparator implements Comparator{
	final FolderScanTask owner;

	FileListComparator(FolderScanTask host) {
		this.owner = host;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		FileProperties item1=(FileProperties)arg0;
		FileProperties item2=(FileProperties)arg1;
		return item1.getName().compareToIgnoreCase(item2.getName());
	}
	
}
