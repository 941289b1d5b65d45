package com.sylerel.android.usb.otg;

import android.os.Parcel;
import android.os.Parcelable;

class FolderPropertiesCreator implements Parcelable.Creator {

	public FolderPropertiesCreator() {
		super();
	}

	/**
	 * Reads name, path, basePath, size and lastModifyUnix in that order. It must mirror the
	 * writer's order field for field.
	 */
	public FolderProperties readFromParcel(Parcel input) {
		FolderProperties fp = new FolderProperties();
		fp.name = input.readString();
		fp.path = input.readString();
		fp.basePath = input.readString();
		fp.size = input.readLong();
		fp.lastModifyUnix = input.readLong();
		return fp;
	}

	public FolderProperties[] newTypedArray(int size) {
		return new FolderProperties[size];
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
