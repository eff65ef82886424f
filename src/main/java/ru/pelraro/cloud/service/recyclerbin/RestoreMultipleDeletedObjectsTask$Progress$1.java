/*
 * Parcelable creator for the Progress event: createFromParcel rebuilds one through its protected
 * Parcel constructor, and newArray returns a typed array of the given size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$Progress$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Progress> {
	@Override
	public RestoreMultipleDeletedObjectsTask$Progress createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$Progress(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$Progress[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$Progress[size];
	}
}
