/*
 * Input to the multi-restore task: selectionId picks the recyclerbincontent rows, and path is the
 * folder they are restored into. A null or empty path makes the task stop early. The fields parcel
 * as a long, then a string.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.cloud.service.base.events.TaskRequest;

public class RestoreMultipleDeletedObjectsTask$Request extends TaskRequest {

	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Request> CREATOR = new RestoreMultipleDeletedObjectsTask$Request$1();

	public final long selectionId;
	public final String path;

	public RestoreMultipleDeletedObjectsTask$Request(long selectionId, String path) {
		this.selectionId = selectionId;
		this.path = path;
	}

	protected RestoreMultipleDeletedObjectsTask$Request(Parcel in) {
		selectionId = in.readLong();
		path = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(selectionId);
		dest.writeString(path);
	}

}
