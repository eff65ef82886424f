/*
 * Parcelable creator for the Fail event: createFromParcel rebuilds one through its protected
 * Parcel constructor, and newArray returns a typed array of the given size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$Fail$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Fail> {
	@Override
	public RestoreMultipleDeletedObjectsTask$Fail createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$Fail(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$Fail[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$Fail[size];
	}
}
