/*
 * Parcelable creator for the Request: createFromParcel rebuilds one from its long and string
 * fields, and newArray allocates a typed array of the requested size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$Request$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Request> {
	@Override
	public RestoreMultipleDeletedObjectsTask$Request createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$Request(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$Request[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$Request[size];
	}
}
