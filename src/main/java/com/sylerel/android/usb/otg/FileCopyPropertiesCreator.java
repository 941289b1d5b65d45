package com.sylerel.android.usb.otg;

import android.os.Parcel;
import android.os.Parcelable;

class FileCopyPropertiesCreator implements Parcelable.Creator {

	public FileCopyPropertiesCreator() {
		super();
	}

	/**
	 * Fields must be read in the same order they were written: name, path, basePath, size,
	 * lastModifyUnix. Any mismatch misreads every later field.
	 */
	public FileCopyProperties readFromParcel(Parcel input) {
		FileCopyProperties fp = new FileCopyProperties();
		fp.name = input.readString();
		fp.path = input.readString();

		fp.basePath = input.readString();
		fp.size = input.readLong();
		fp.lastModifyUnix = input.readLong();
		return fp;
	}

	public FileCopyProperties[] newTypedArray(int size) {
		return new FileCopyProperties[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return this.readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newTypedArray(size);
	}

}
