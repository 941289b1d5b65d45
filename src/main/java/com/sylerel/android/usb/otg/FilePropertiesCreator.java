package com.sylerel.android.usb.otg;

import android.os.Parcel;
import android.os.Parcelable;

class FilePropertiesCreator implements Parcelable.Creator {
	/**
	 * Four fields with no basePath. The read order must match the write order exactly, or size
	 * and lastModifyUnix come out wrong.
	 */
	public FileProperties readFromParcel(Parcel input) {
		FileProperties fp = new FileProperties();
		fp.name = input.readString();
		fp.path = input.readString();
		fp.size = input.readLong();
		fp.lastModifyUnix = input.readLong();
		return fp;
	}

	public FileProperties[] newTypedArray(int size) {
		return new FileProperties[size];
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
