/*
 * Base for parcelable task requests; describeContents returns 0, so no special contents.
 */
package ru.pelraro.cloud.service.base.events;

import android.os.Parcelable;

public abstract class TaskRequest implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

}
