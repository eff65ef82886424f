/*
 * Cancellation event for the multi-restore task that adds no fields to ResponseCancelled, so
 * reading it back from a Parcel is left wholly to the superclass.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.cloud.service.base.events.ResponseCancelled;

public class RestoreMultipleDeletedObjectsTask$Cancelled extends
		ResponseCancelled {

	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Cancelled> CREATOR = new RestoreMultipleDeletedObjectsTask$Cancelled$1();

	public RestoreMultipleDeletedObjectsTask$Cancelled() {
	}

	public RestoreMultipleDeletedObjectsTask$Cancelled(Parcel in) {
		super(in);
	}
}
