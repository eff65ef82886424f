/*
 * Base for cancelled task responses, which pass type code 2 to TaskResponse.
 */
package ru.pelraro.cloud.service.base.events;

import android.os.Parcel;

public abstract class ResponseCancelled extends TaskResponse {

	public ResponseCancelled() {
		// cancelled response type
		super(2);
	}

	public ResponseCancelled(Parcel in) {
		super(in);
	}
}
