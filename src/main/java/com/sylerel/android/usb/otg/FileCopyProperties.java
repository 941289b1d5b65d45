/*
 * Adds basePath to a file row for copy and move work, and parcels it between path and size.
 */
package com.sylerel.android.usb.otg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file picked for copy or move, with the folder it was picked in (basePath), so that its path
 * below that folder can be rebuilt under the target.
 */
public class FileCopyProperties extends FileProperties {
	/**
	 * Hides FileProperties.CREATOR, so unparcelling through this class goes to
	 * FileCopyPropertiesCreator.
	 */
	public static final Parcelable.Creator CREATOR = new FileCopyPropertiesCreator();

	public String basePath;

	public FileCopyProperties() {
	}

	/**
	 * basePath comes last here, while the FolderProperties constructor takes it third.
	 */
	public FileCopyProperties(String name, String path, Long size, Long lastModified, Boolean isDir, String basePath) {
		super(name, path, size, lastModified, isDir);
		this.basePath = basePath;
	}

	public String getBasePath() {
		return basePath;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeString(basePath);
		dest.writeLong(size);
		dest.writeLong(lastModifyUnix);
	}
}
