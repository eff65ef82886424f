package ru.pelraro.cloud.service.base.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the results a task sends back: the response type (0 success, 1 fail, 2 cancelled,
 * 3 progress) goes first in the parcel, before the subclass's own fields.
 */
public abstract class TaskResponse implements Parcelable {
	public final int responseType;

	protected TaskResponse(int responseType) {
		this.responseType = responseType;
	}

	protected TaskResponse(Parcel in) {
		this.responseType = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(responseType);
	}
}
