/*
 * Plain value holder for a listed file, exposed through both public fields and getters and
 * parcelable through FilePropertiesCreator; subclasses add copy and folder data.
 */
package com.sylerel.android.usb.otg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a file list. The "back" row carries nulls for size, date and isDir. Parcelled as
 * name, path, size, lastModifyUnix, the order that FilePropertiesCreator reads.
 */
public class FileProperties implements Parcelable {
	public static final Parcelable.Creator CREATOR = new FilePropertiesCreator();

	public String name;
	public String path;
	public Long size;
	public Long lastModifyUnix;
	public Boolean isDir;

	public FileProperties() {
	}

	public FileProperties(String name, String path, Long size, Long lastModified, Boolean isDir) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.lastModifyUnix = lastModified;
		this.isDir = isDir;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Long getSize() {
		return size;
	}

	public Long getDate() {
		return lastModifyUnix;
	}

	public boolean isDirectory() {
		// A null isDir, as on the back row, counts as not a directory.
		return isDir != null && isDir;
	}

	@Override
	public int describeContents() {
		// No file descriptors are parcelled, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeLong(lastModifyUnix);
	}
}
