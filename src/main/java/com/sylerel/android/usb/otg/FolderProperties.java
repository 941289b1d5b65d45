/*
 * Folder entry whose constructor takes basePath third and passes it on last to FileCopyProperties;
 * iconPath is left null here and read through getImagePath.
 */
package com.sylerel.android.usb.otg;

import android.os.Parcelable;

/** A photo folder: its own path, the root it was found under (basePath) and its cover image. */
public class FolderProperties extends FileCopyProperties {
	public static final Parcelable.Creator CREATOR = new FolderPropertiesCreator();

	public String iconPath;

	public FolderProperties() {
	}

	public FolderProperties(String name, String path, String basePath, Long size, Long date, Boolean isDir) {
		super(name, path, size, date, isDir, basePath);
	}

	public String getImagePath() {
		return iconPath;
	}
}
