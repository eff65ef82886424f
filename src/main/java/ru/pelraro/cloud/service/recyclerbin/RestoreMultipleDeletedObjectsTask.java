/*
 * Restores a selection of recycler-bin entries into one folder and reports the outcome by local
 * broadcast. For each row of the selection, run() sends a restore request, deletes the row from
 * recyclerbincontent, adds the object to the folder snapshot table and logs analytics. A failure
 * on one object goes into the error list and the loop continues. After every row a Progress event
 * is broadcast; at the end the recycler bin is synced and a Success event is sent. Any exception
 * that escapes run() becomes a Fail event.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.cloud.analytics.Analytics;
import app.media.model.FileId;
import ru.pelraro.cloud.models.items.ItemType;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FolderSnapshotDao;
import ru.pelraro.cloud.models.treedb.TreeDatabase;
import ru.pelraro.cloud.models.treedb.TreeDbFolders;
import ru.pelraro.cloud.models.treedb.TreeDbNotifier;
import ru.pelraro.cloud.net.exceptions.TaskCancelledException;
import ru.pelraro.cloud.net.cloudapi.requests.GetObjectResponse;
import ru.pelraro.cloud.service.RecyclerBinSync;
import ru.pelraro.cloud.service.CloudServiceTask;
import ru.pelraro.cloud.service.base.SubactionIntent;
import ru.pelraro.cloud.service.base.events.EventBus;

public class RestoreMultipleDeletedObjectsTask extends CloudServiceTask {

	/**
	 * Registers the callback on the EventBus under the same canonical class name that each
	 * SubactionIntent here is built with.
	 */
	public static void dispatch(final Context context, final Object id, final ResultCallback callback) {
		EventBus.dispatch(context, id, RestoreMultipleDeletedObjectsTask.class.getCanonicalName(), callback);
	}

	private final RestoreMultipleDeletedObjectsTask$Request request;

	public RestoreMultipleDeletedObjectsTask(final Context context, final RestoreMultipleDeletedObjectsTask$Request request) {
		super(context);
		this.request = request;
	}

	@Override
	public void run() {
		try {
			final ContentResolver cr = context.getContentResolver();
			final SQLiteDatabase db = TreeDatabase.getInstance(context).getWritableDatabase();

			// With no target path nothing is restored. The grouped query collects the distinct
			// original paths in the selection. If there is exactly one, a TaskCancelledException
			// carrying that path is thrown; otherwise one carrying null is thrown. The outer catch
			// turns either case into a Fail event.
			if (request.path == null || request.path.length() == 0) {
				Cursor c = null;
				try {
					c = db.rawQuery(
							"SELECT originalPath FROM recyclerbincontent WHERE selection=? GROUP BY originalPath",
							new String[] {
									String.valueOf(request.selectionId)
							}
					);
					c.moveToFirst();
					if (c.getCount() == 1) {
						throw new TaskCancelledException("Found", c.getString(0));
					} else {
						throw new TaskCancelledException("Not found", null);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			}

			final List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors = new ArrayList<>();

			int total = 0;
			Cursor cursor = null;
			try {
				SQLiteStatement stmt = null;
				try {
					int progress = 0;

					// There is one row per deleted object, and total is the row count, so an empty
					// selection skips the loop and reports success with total 0.
					cursor = db.rawQuery(
							"SELECT * FROM recyclerbincontent WHERE selection=?",
							new String[] {
									String.valueOf(request.selectionId)
							}
					);

					if (cursor.moveToFirst()) {
						total = cursor.getCount();

						final int itype = cursor.getColumnIndex("type");
						final int iid = cursor.getColumnIndex("_id");
						final int iname = cursor.getColumnIndex("originalName");
						final int isha1 = cursor.getColumnIndex("sha1");
						final int iattrs = cursor.getColumnIndex("attributes");
						final int isize = cursor.getColumnIndex("size");
						final int imodified = cursor.getColumnIndex("modifyTime");

						// Compiled once and reused for every insert; the inner finally closes it
						// before the outer finally closes the cursor.
						stmt = FolderSnapshotDao.compileStatement(db, "foldersnapshottable", false);

						// Resolved once for the target path; when this returns -1, the snapshot
						// insert below is skipped for every row.
						final long folderId = TreeDbFolders.getFolderId(db, request.path);

						do {
							if (isCancelled()) {
								checkCancelled();
							}

							final ItemType itemType = ItemType.fromId(cursor.getInt(itype));
							final FileId fileId = new FileId(cursor.getLong(iid));
							final String name = cursor.getString(iname);
							final String path = CloudFile.buildPath(request.path, name);
							final long size = cursor.getLong(isize);
							final int attrs = cursor.getInt(iattrs);
							final long mtime = cursor.getLong(imodified);
							final byte[] sha1 = cursor.getBlob(isha1);

							// Each object is handled on its own: any exception from the request or
							// the local updates is recorded with its path and counted as a
							// failure.
							try {
								final GetObjectResponse resp = executeRequest(new RestoreMultipleDeletedObjectsTask$1(this, fileId, path));

								// The row is deleted only after the server call returns, so a
								// failed restore keeps its recycler-bin entry.
								db.delete(
										"recyclerbincontent",
										"_id=?",
										new String[] {
												fileId.toString()
										}
								);

								TreeDbNotifier.notifyChange(cr, CloudFilesTreeProvider.CONTENT_URI);

								// A non-null resolvedName from the response takes precedence over
								// the original name, and every type other than FILE is flagged as
								// a folder.
								if (folderId != -1) {
									FolderSnapshotDao.insertSnapshot(
											stmt,
											itemType != ItemType.FILE,
											folderId,
											resp.resolvedName != null ? resp.resolvedName : name,
											new FileId(size),
											attrs,
											mtime,
											sha1
									);
								}

								if (itemType == ItemType.FILE) {
									Analytics.getInstance().trackRecycleBinRestoreFileSuccess();
								} else {
									Analytics.getInstance().trackRecycleBinRestoreFolderSuccess();
								}

							} catch (Exception x) {
								errors.add(new RestoreMultipleDeletedObjectsTask$FailedRestoreObject(path, x));
								if (itemType == ItemType.FILE) {
									Analytics.getInstance().trackRecycleBinRestoreFileFail();
								} else {
									Analytics.getInstance().trackRecycleBinRestoreFolderFail();
								}
							}

							// Incremented for successes and failures alike, so the last Progress
							// event reports count equal to total.
							progress++;
							sendProgress(progress, total, errors, name);

						} while (cursor.moveToNext());
					}

				} finally {
					if (stmt != null) {
						stmt.close();
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// A failed sync is ignored, so the Success event is still sent.
			try {
				new RecyclerBinSync(context).sync();
			} catch (Exception e) {
			}
			sendSuccess(errors, total);

		} catch (Exception x) {
			sendFail(x);
		}
	}

	private void checkCancelled() {
	}

	private void sendProgress(final int count, final int total, final List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors, final String curr) {
		final Intent intent = new SubactionIntent(getClass().getCanonicalName());
		// The errors list is copied, so later additions in the loop don't change an event that was
		// already sent.
		intent.putExtra("E064", new RestoreMultipleDeletedObjectsTask$Progress(count, total, new ArrayList<>(errors), curr));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * errorClassName is set only when all failures share one class. For example, two IOExceptions
	 * give IOException's name, while an IOException plus a JSONException give null. With no
	 * failures the set is empty and the name stays null. An exception while collecting the classes
	 * also leaves it null.
	 */
	private void sendSuccess(final List<RestoreMultipleDeletedObjectsTask$FailedRestoreObject> errors, final int total) {
		String errorClassName = null;
		try {
			final Set<Class<?>> errorClasses = new HashSet<>();
			for (final RestoreMultipleDeletedObjectsTask$FailedRestoreObject o : errors) {
				errorClasses.add(o.error.getClass());
			}
			if (errorClasses.size() == 1) {
				errorClassName = errorClasses.iterator().next().getCanonicalName();
			}
		} catch (Exception x) {
		}
		final Intent intent = new SubactionIntent(getClass().getCanonicalName());
		intent.putExtra("E064", new RestoreMultipleDeletedObjectsTask$Success(errors, total, errorClassName));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void sendFail(final Exception e) {
		final Intent intent = new SubactionIntent(getClass().getCanonicalName());
		intent.putExtra("E064", new RestoreMultipleDeletedObjectsTask$Fail(e));
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
