/*
 * Progress event sent after each recycler-bin row is processed. It carries how many rows are done,
 * the row total, the failures so far and the name of the current item. It writes the superclass
 * state first, then count, total, error list and name.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.service.base.events.ResponseProgress;

public class RestoreMultipleDeletedObjectsTask$Progress extends
		ResponseProgress {

	public static final Parcelable.Creator<RestoreMultipleDeletedObjectsTask$Progress> CREATOR = new RestoreMultipleDeletedObjectsTask$Progress$1();

	public final List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors;
	public final int count;
	public final int total;
	public final String curr;

	public RestoreMultipleDeletedObjectsTask$Progress(int count, int total,
			List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors,
			String curr) {
		this.count = count;
		this.total = total;
		this.errors = errors;
		this.curr = curr;
	}

	protected RestoreMultipleDeletedObjectsTask$Progress(Parcel in) {
		count = in.readInt();
		total = in.readInt();
		errors = new ArrayList<RestoreMultipleDeletedObjectsTask$FailedRestoreObject>();
		// Entries are read into the new list in the same order writeList wrote them.
		in.readList(errors, null);
		curr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(count);
		dest.writeInt(total);
		dest.writeList(errors);
		dest.writeString(curr);
	}
}
