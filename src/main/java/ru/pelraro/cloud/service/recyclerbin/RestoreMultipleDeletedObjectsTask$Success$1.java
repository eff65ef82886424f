/*
 * Parcelable creator for the Success event: createFromParcel rebuilds one through its protected
 * Parcel constructor, and newArray returns a typed array of the given size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$Success$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Success> {
	@Override
	public RestoreMultipleDeletedObjectsTask$Success createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$Success(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$Success[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$Success[size];
	}
}
