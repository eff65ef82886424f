/*
 * Parcelable creator for the Cancelled event: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray allocates a typed array of the requested size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$Cancelled$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Cancelled> {
	@Override
	public RestoreMultipleDeletedObjectsTask$Cancelled createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$Cancelled(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$Cancelled[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$Cancelled[size];
	}
}
