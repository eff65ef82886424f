/*
 * Parcelable failure event that wraps an exception. Its CREATOR rebuilds it from a Parcel through
 * ResponseFail's Parcel constructor.
 */
package ru.pelraro.cloud.service.base.events;

import android.os.Parcel;
import android.os.Parcelable;

public class Fail extends ResponseFail {

	public Fail(Exception ex) {
		super(ex);
	}

	public Fail(Parcel in) {
		super(in);
	}
	
	public static final Parcelable.Creator<Fail> CREATOR = new Creator<Fail>() {

		@Override
		public Fail createFromParcel(Parcel source) {
			return new Fail(source);
		}

		@Override
		public Fail[] newArray(int size) {
			return new Fail[size];
		}
	};
}
