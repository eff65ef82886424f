/*
 * Base for success responses; subclasses read their own fields after super(in).
 */
package ru.pelraro.cloud.service.base.events;

import android.os.Parcel;

public abstract class ResponseSuccess extends TaskResponse {

	public ResponseSuccess() {
		// success response type
		super(0);
	}

	protected ResponseSuccess(Parcel in) {
		super(in);
	}

}
