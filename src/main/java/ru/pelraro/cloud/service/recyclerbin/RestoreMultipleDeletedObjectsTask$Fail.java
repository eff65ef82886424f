/*
 * Failure event built from the exception that ended the whole run; storing that exception and
 * parcelling it are both left to ResponseFail.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.cloud.service.base.events.ResponseFail;

public class RestoreMultipleDeletedObjectsTask$Fail extends ResponseFail {

	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Fail> CREATOR = new RestoreMultipleDeletedObjectsTask$Fail$1();

	public RestoreMultipleDeletedObjectsTask$Fail(Exception e) {
		super(e);
	}

	protected RestoreMultipleDeletedObjectsTask$Fail(Parcel in) {
		super(in);
	}
}
