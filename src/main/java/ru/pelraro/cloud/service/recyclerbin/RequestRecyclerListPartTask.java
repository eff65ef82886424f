/*
 * Fetches one page of the recycler bin from the cloud API, caches it in the local tree database,
 * and reports the outcome by local broadcast. execute runs the network call through the inner Net
 * callable. Then, in one transaction, it empties the recyclerbincontent table when the first page
 * is asked for and inserts each returned item. It counts every cached row and broadcasts a Success
 * carrying that count, or a Fail for any exception. Callers register through launch to receive
 * these broadcasts.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import org.json.JSONException;

import ru.pelraro.cloud.models.recyclerbin.RecyclerBinItem;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.TreeDatabase;
import ru.pelraro.cloud.models.treedb.TreeDbNotifier;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RecyclerListRequest;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RecyclerListResponse;
import ru.pelraro.cloud.net.exceptions.ApiException;
import ru.pelraro.cloud.service.CloudServiceTask;
import ru.pelraro.cloud.service.RequestCallable;
import ru.pelraro.cloud.service.base.SubactionIntent;
import ru.pelraro.cloud.service.base.events.EventBus;
import ru.pelraro.cloud.service.base.events.ResponseCancelled;
import ru.pelraro.cloud.service.base.events.ResponseFail;
import ru.pelraro.cloud.service.base.events.ResponseSuccess;
import ru.pelraro.cloud.service.base.events.TaskRequest;
import ru.pelraro.cloud.utils.CloudApiException;
import app.media.model.FileId;

public class RequestRecyclerListPartTask extends CloudServiceTask {
	/**
	 * Names the page to fetch by treeId and the number of items to ask for.
	 */
	public static class Request extends TaskRequest {
		public final FileId treeId;
		public final int pageSize;

		public Request(final FileId treeId, final int pageSize) {
			this.treeId = treeId;
			this.pageSize = pageSize;
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them: the id as a long, then the
		 * page size.
		 */
		protected Request(Parcel src) {
			this.treeId = new FileId(src.readLong());
			this.pageSize = src.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(this.treeId.longValue());
			dest.writeInt(this.pageSize);
		}

		public static final Parcelable.Creator<Request> CREATOR = new Creator<Request>() {
			@Override
			public Request createFromParcel(Parcel source) {
				return new Request(source);
			}

			@Override
			public Request[] newArray(int size) {
				return new Request[size];
			}
		};
	}

	public static class Cancelled extends ResponseCancelled {

		public Cancelled() {
			super();
		}

		public Cancelled(Parcel in) {
			super(in);
		}

		public static final Parcelable.Creator<Cancelled> CREATOR = new Creator<Cancelled>() {
			@Override
			public Cancelled createFromParcel(Parcel source) {
				return new Cancelled(source);
			}

			@Override
			public Cancelled[] newArray(int size) {
				return new Cancelled[size];
			}
		};
	}

	public static class Fail extends ResponseFail {

		public Fail(Exception ex) {
			super(ex);
		}

		public Fail(Parcel src) {
			super(src);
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

	/**
	 * Tells the receiver whether another page is likely, the id the response returned, and the
	 * total rows now cached.
	 */
	public static class Success extends ResponseSuccess {
		public final boolean hasMore;
		public final FileId treeId;
		public final long totalCount;

		public Success(boolean hasMore, FileId treeId, long totalCount) {
			this.hasMore = hasMore;
			this.treeId = treeId;
			this.totalCount = totalCount;
		}

		/**
		 * The base TaskResponse state comes first, then this class's fields, matching the order in
		 * writeToParcel; hasMore travels as an int, 1 or 0.
		 */
		public Success(Parcel src) {
			super(src);

			this.hasMore = src.readInt() != 0;
			this.treeId = new FileId(src.readLong());
			this.totalCount = src.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.hasMore ? 1 : 0);
			dest.writeLong(this.treeId.longValue());
			dest.writeLong(totalCount);
		}

		public static final Parcelable.Creator<Success> CREATOR = new Creator<Success>() {

			@Override
			public Success createFromParcel(Parcel src) {
				return new Success(src);
			}

			@Override
			public Success[] newArray(int size) {
				return new Success[size];
			}
		};
	}

	/**
	 * Does not run the task itself. It subscribes the callback under this class's canonical name,
	 * the same name sendSuccess and sendFail put into their SubactionIntent.
	 */
	public static void launch(final Context context, final Object receiverScope,
			ResultCallback callback) {
		EventBus.subscribe(context, receiverScope,
				RequestRecyclerListPartTask.class.getCanonicalName(), callback);
	}

	final Request request;

	public RequestRecyclerListPartTask(Context context, Request request) {
		super(context);
		this.request = request;
	}

	/**
	 * Inner class, so it reads the enclosing task's request; call simply delegates to fetchList.
	 */
	class Net implements RequestCallable {
		public RecyclerListResponse fetchList() throws IOException, JSONException,
				CloudApiException, ApiException {
			return (RecyclerListResponse) new RecyclerListRequest(request.treeId, request.pageSize).execute();
		}

		@Override
		public Object call() throws IOException, JSONException,
				CloudApiException, ApiException {
			return fetchList();
		}
	}

	@Override
	public void execute() {
		try {
			final ContentResolver resolver = context.getContentResolver();
			final SQLiteDatabase db = TreeDatabase.getInstance(this.context)
					.getWritableDatabase();
			// The network call happens before any database change, so a failed fetch leaves the
			// cached list untouched.
			final RecyclerListResponse result = executeRequest(new Net());

			final SQLiteStatement stmt = db
					.compileStatement("INSERT INTO recyclerbincontent (type, originalPath, originalName, attributes, _id, deleteTime, userId, platformId, size, sha1, filesCount, foldersCount, email, modifyTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
			// back, the first-page delete included.
			db.beginTransaction();
			try {
				// the first page replaces the cached recycler bin contents
				if (request.treeId.equals(RecyclerListRequest.FIRST_PAGE_ID)) {
					db.delete("recyclerbincontent", null, null);
				}

				for (RecyclerBinItem item : result.items) {
					// Bindings are cleared for each item because the optional columns below are
					// bound only sometimes. Without this, an item lacking sha1 would get the
					// previous item's value instead of NULL.
					stmt.clearBindings();
					stmt.bindLong(1, item.type.getCode());
					stmt.bindString(2, item.originalPath);
					stmt.bindString(3, item.originalName);
					stmt.bindLong(4, item.attributes);
					stmt.bindLong(5, item.id.longValue());
					stmt.bindLong(6, item.deleteTime.longValue());
					stmt.bindLong(7, item.userId.longValue());
					stmt.bindLong(8, item.platformId);
					stmt.bindLong(9, item.size.longValue());

					if (item.sha1 != null)
						stmt.bindBlob(10, item.sha1.toBytes());
					// A count of -1 is left unbound and stored as NULL.
					if (item.filesCount != -1L)
						stmt.bindLong(11, item.filesCount);
					if (item.foldersCount != -1L)
						stmt.bindLong(12, item.foldersCount);

					stmt.bindString(13, item.email);
					if (item.modifyTime != null)
						stmt.bindLong(14, item.modifyTime.longValue());

					stmt.execute();
				}

				db.setTransactionSuccessful();
			} finally {
				stmt.close();
				db.endTransaction();
			}

			// Counts every cached row, not just this page: a first page of 50 followed by a page
			// of 30 gives 80.
			long recycleBinItemsCount = 0;
			final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM recyclerbincontent", null);
			try {
				if (cursor.moveToFirst()) {
					recycleBinItemsCount = cursor.getLong(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}

			// A full page suggests more remain. With pageSize 50, 50 items gives true and 30 gives
			// false.
			sendSuccess(
					result.items.size() >= request.pageSize,
					result.treeId,
					recycleBinItemsCount); 
			// Notifies observers of the recycler bin URI only after the success broadcast is sent.
			TreeDbNotifier.notifyChange(resolver, CloudFilesTreeProvider.RECYCLER_BIN_URI);
		} catch (Exception ex) {
			// Any exception, from the network or from the database, reaches the receiver as a
			// Fail.
			sendFail(ex);
		}
	}

	private void sendSuccess(boolean hasMore, FileId treeId, long totalCount) {
		// The intent carries this class's canonical name as its subaction and the result under the
		// "E064" extra.
		final Intent intent = new SubactionIntent(getClass().getCanonicalName());
		intent.putExtra("E064", new Success(hasMore, treeId,
				totalCount));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void sendFail(Exception ex) {
		final Intent intent = new SubactionIntent(getClass().getCanonicalName());
		intent.putExtra("E064", new Fail(ex));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
