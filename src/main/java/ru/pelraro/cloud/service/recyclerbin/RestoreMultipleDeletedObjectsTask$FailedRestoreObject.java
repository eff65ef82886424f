/*
 * Records one object that could not be restored: the path it was to be restored to and the
 * exception raised for it. It parcels as a string followed by a serialized exception, so the
 * Parcel constructor must read them in that same order.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

public class RestoreMultipleDeletedObjectsTask$FailedRestoreObject implements Parcelable {
	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> CREATOR = new RestoreMultipleDeletedObjectsTask$FailedRestoreObject$1();

	public final String path;
	public final Exception error;

	public RestoreMultipleDeletedObjectsTask$FailedRestoreObject(String path, Exception error) {
		this.path = path;
		this.error = error;
	}

	protected RestoreMultipleDeletedObjectsTask$FailedRestoreObject(final Parcel in) {
		path = in.readString();
		error = (Exception) in.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(path);
		dest.writeSerializable(error);
	}
}
