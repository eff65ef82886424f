/*
 * Parcelable creator for FailedRestoreObject: createFromParcel rebuilds an entry from its string
 * and serialized exception, and newArray allocates a typed array of the requested size.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreMultipleDeletedObjectsTask$FailedRestoreObject$1 implements Parcelable.Creator<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> {
	@Override
	public RestoreMultipleDeletedObjectsTask$FailedRestoreObject createFromParcel(final Parcel in) {
		return new RestoreMultipleDeletedObjectsTask$FailedRestoreObject(in);
	}
	@Override
	public RestoreMultipleDeletedObjectsTask$FailedRestoreObject[] newArray(final int size) {
		return new RestoreMultipleDeletedObjectsTask$FailedRestoreObject[size];
	}
}
