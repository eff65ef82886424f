package ru.pelraro.cloud.service.base.events;

import android.os.Parcel;

/**
 * Base for failure events, which carry response type 1 and the exception that ended the task.
 */
public abstract class ResponseFail extends TaskResponse {
	public final Exception exception;

	public ResponseFail(Exception exception) {
		// fail response type
		super(1);
		this.exception = exception;
	}

	protected ResponseFail(Parcel in) {
		super(in);
		this.exception = (Exception) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeSerializable(exception);
	}
}
