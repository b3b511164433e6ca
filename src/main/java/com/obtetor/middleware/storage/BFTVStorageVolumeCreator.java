/*
 * Declares a Parcelable.Creator for BFTVStorageVolume, reading one back from a Parcel or
 * allocating an array. Its constructor does nothing, and both methods throw RuntimeException.
 */
package com.obtetor.middleware.storage;

import android.os.Parcel;
import android.os.Parcelable;

final class BFTVStorageVolumeCreator implements Parcelable.Creator<BFTVStorageVolume> {

	BFTVStorageVolumeCreator() {

	}

	public BFTVStorageVolume createFromParcel(Parcel parcel) {
		throw new RuntimeException("stub");
	}

	public BFTVStorageVolume[] newArray(int size) {
		throw new RuntimeException("stub");
	}

}
