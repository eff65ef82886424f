/*
 * Turns a ContentResolver query into an RxJava Observable of Cursor, and defines Query, a
 * Parcelable value carrying the URI, projection, selection, selection arguments and sort order.
 * Callers build a Query with QueryBuilder. They then pass it to loadCursor with a scheduler and a
 * listen flag, and loadCursor hands everything to RxCursorObservable.create and converts the
 * result with toObservable. A static enabled flag can be read inside the package through
 * getEnabled.
 */
package ru.pelraro.cloud.utils.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Scheduler;
import io.reactivex.Observable;

import java.util.Arrays;

/***
 *  Adds an Rx interface for a more traditional cursor loader, sort of like a loader for simpler cases.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
public class RxCursorLoader {

	public static final int NONE = 0;

	// Throwing here also blocks construction through reflection, so only the static members are
	// usable.
	private RxCursorLoader() {
		//Static class, no instantiation.
		throw new UnsupportedOperationException();
	}

	// Global setting for the RxCursorLoader.
	private static boolean enabled;

	static boolean getEnabled() {
		return enabled;
	}

	// BackpressureStrategy.MISSING means RxJava adds no buffering or dropping before the
	// conversion to Observable; the scheduler and listen flag pass through unchanged.
	public static Observable<Cursor> loadCursor(ContentResolver contentResolver, Query query, Scheduler scheduler, boolean listen) {
		return RxCursorObservable.create(contentResolver, query, scheduler, BackpressureStrategy.MISSING, listen).toObservable();
	}

	public static final class Query implements Parcelable {

		Uri contentUri;
		String[] projection;
		String selection;
		String[] selectionArgs;
		String sortOrder;

		Query() {}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; changing one order without
		 * the other shifts every later field.
		 */
		Query(Parcel in) {
			this.contentUri = in.readParcelable(Uri.class.getClassLoader());
			this.projection = in.createStringArray();
			this.selection = in.readString();
			this.selectionArgs = in.createStringArray();
			this.sortOrder = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Compares all five fields: a null equals only null, and arrays are compared element by
		 * element, matching how hashCode combines them.
		 */
		@SuppressWarnings("NullableProblems")
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || Query.class != o.getClass()) return false;

			Query query = (Query) o;

			if (contentUri != null ? !contentUri.equals(query.contentUri) : query.contentUri != null) return false;
			if (!Arrays.equals(projection, query.projection)) return false;
			if (selection != null ? !selection.equals(query.selection) : query.selection != null) return false;
			if (!Arrays.equals(selectionArgs, query.selectionArgs)) return false;
			return sortOrder != null ? sortOrder.equals(query.sortOrder) : query.sortOrder == null;
		}

		@Override
		public int hashCode() {
			// Folds the fields with factor 31; a Query whose fields are all null hashes to 0,
			// since Arrays.hashCode(null) is 0.
			int result = contentUri != null ? contentUri.hashCode() : 0;
			result = 31 * result + Arrays.hashCode(projection);
			result = 31 * result + (selection != null ? selection.hashCode() : 0);
			result = 31 * result + Arrays.hashCode(selectionArgs);
			result = 31 * result + (sortOrder != null ? sortOrder.hashCode() : 0);
			return result;
		}

		@Override
		public String toString() {
			return "Params{" +
						   "mContentUri=" + contentUri +
						   ", mProjection=" + Arrays.toString(projection) +
						   ", mSelection='" + selection + '\'' +
						   ", mSelectionArgs=" + Arrays.toString(selectionArgs) +
						   ", mSortOrder='" + sortOrder + '\'' +
						   '}';
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(this.contentUri, 0);
			dest.writeStringArray(this.projection);
			dest.writeString(this.selection);
			dest.writeStringArray(this.selectionArgs);
			dest.writeString(this.sortOrder);
		}

		public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>() {
			public Query createFromParcel(Parcel source) {
				return new Query(source);
			}

			public Query[] newArray(int size) {
				return new Query[size];
			}
		};

		public static final class QueryBuilder {

			private final Uri contentUri;
			private String[] projection;
			private String selection;
			private String[] selectionArgs;
			private String sortOrder;

			public QueryBuilder(Uri contentUri) {

				this.contentUri = contentUri;
			}

			public QueryBuilder setProjection(String[] projection) {
				this.projection = projection;
				return this;
			}

			public QueryBuilder setSortOrder(String sortOrder) {
				this.sortOrder = sortOrder;
				return this;
			}

			/**
			 * Copies the builder's array references, not the arrays, so changing a projection
			 * array after build also changes the built Query's equals and hashCode.
			 */
			public Query build() {

				// Rejects only a null URI given to the constructor; every other field may stay
				// null.
				if(this.contentUri == null) throw new IllegalStateException("Content URI not set");

				Query out = new Query();
				out.contentUri = this.contentUri;
				out.projection = this.projection;
				out.selection = this.selection;
				out.selectionArgs = this.selectionArgs;
				out.sortOrder = this.sortOrder;

				return out;
			}
		}
	}

}
