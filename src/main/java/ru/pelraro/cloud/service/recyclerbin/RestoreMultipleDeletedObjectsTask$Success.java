/*
 * Final event of a finished run. It holds every per-object failure, the number of rows processed,
 * and the canonical name of the exception class when all failures share one class. It writes the
 * superclass state first, then the errors, the total and the class name.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.service.base.events.ResponseSuccess;

public class RestoreMultipleDeletedObjectsTask$Success extends
		ResponseSuccess {

	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Success> CREATOR = new RestoreMultipleDeletedObjectsTask$Success$1();

	public final List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors;
	public final int total;
	/**
	 * Null when there were no failures, or when the failures came from more than one exception
	 * class.
	 */
	public final String errorClassName;

	protected RestoreMultipleDeletedObjectsTask$Success(
		List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors,
		int total, String errorClassName) {
		this.errors = errors;
		this.total = total;
		this.errorClassName = errorClassName;
	}

	protected RestoreMultipleDeletedObjectsTask$Success(Parcel in) {
		errors = new ArrayList<RestoreMultipleDeletedObjectsTask$FailedRestoreObject>();
		in.readList(errors, null);
		total = in.readInt();
		errorClassName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(errors);
		dest.writeInt(total);
		dest.writeString(errorClassName);
	}
}
