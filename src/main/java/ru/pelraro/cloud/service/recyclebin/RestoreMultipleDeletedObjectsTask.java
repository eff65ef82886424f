/*
 * Restores every recycle-bin row tagged with one selection id back into a single folder path, one
 * item at a time. Rows are read from the local recyclerbincontent table, and each item gets its
 * own restore request. On success the row is deleted and, when the target folder is in the local
 * snapshot, its entry is bound into a folder-snapshot insert statement. Per-item failures are
 * collected and a progress event follows every row. Afterwards the quota is refreshed and one
 * RestoreFailed event carries the failures and the total; errors outside the loop end in
 * publishError.
 */
package ru.pelraro.cloud.service.recyclebin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter;
import ru.pelraro.cloud.models.treedb.FileTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RestoreItemRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RecycleBinOverallPathFoundException;
import ru.pelraro.cloud.quota.repository.UserQuotaRepository;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.GroupRestoreProgressEvent;
import ru.pelraro.cloud.service.events.RestoreFailed;
import ru.pelraro.cloud.service.events.ScanFailed;
import ru.pelraro.cloud.service.network.tasks.GetQuotaTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RestoreMultipleDeletedObjectsTask extends NetworkTask {
	private final long selectionId;
	/**
	 * Destination folder; a null or empty value makes execute stop early with an error.
	 */
	private final String originalPath;
	private final UserQuotaRepository userQuotaRepository;
	private final Provider<RemoteParams> remoteParamsProvider;

	/**
	 * Parcelable pair of an item that could not be restored: its joined path and the exception it
	 * raised.
	 */
	public static class FailedRestoreObject implements Parcelable {

		public FailedRestoreObject(String path, Exception error) {
			this.path = path;
			this.error = error;
		}

		public final String path;
		public final Exception error;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.path);
			dest.writeSerializable(this.error);
		}

		protected FailedRestoreObject(Parcel in) {
			this.path = in.readString();
			this.error = (Exception) in.readSerializable();
		}

		public static final Creator<FailedRestoreObject> CREATOR = new Creator<FailedRestoreObject>() {
			@Override
			public FailedRestoreObject createFromParcel(Parcel source) {
				return new FailedRestoreObject(source);
			}

			@Override
			public FailedRestoreObject[] newArray(int size) {
				return new FailedRestoreObject[size];
			}
		};
	}

	public RestoreMultipleDeletedObjectsTask(Context context, long selectionId, String originalPath, UserAgentProvider userAgentProvider, Provider<RemoteParams> remoteParamsProvider, UserQuotaRepository userQuotaRepository) {
		super(context, userAgentProvider);
		this.selectionId = selectionId;
		this.originalPath = originalPath;
		this.userQuotaRepository = userQuotaRepository;
		this.remoteParamsProvider = remoteParamsProvider;
	}

	@Override
	public void execute() throws CancelException {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
			// With no destination, both branches throw RecycleBinOverallPathFoundException, and
			// the outer catch turns it into publishError, so a restore runs only when originalPath
			// is given. For example, rows whose paths are /a and /a group into one row and carry
			// /a, while /a and /b give two rows and carry null.
			if(originalPath == null || originalPath.length() == 0) {
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("SELECT originalPath FROM recyclerbincontent WHERE selection=? GROUP BY originalPath", new String[] {String.valueOf(selectionId)});
					cursor.moveToFirst();
					if(cursor.getCount() == 1) {
						String path = cursor.getString(0);
						throw new RecycleBinOverallPathFoundException("Found", path);

					} else {
						throw new RecycleBinOverallPathFoundException("Not found", null);
					}

				} finally {
					if (cursor != null)
						cursor.close();
				}
			}

			List<FailedRestoreObject> failedRestoreObjectList = new ArrayList<>();
			int total = 0;
			Cursor cursor = db.rawQuery("SELECT * FROM recyclerbincontent WHERE selection=?", new String[]{String.valueOf(selectionId)});
			try {
				// An empty selection skips the loop, leaving total at 0 and the failure list
				// empty, and success is still published.
				if (cursor.moveToFirst()) {
					total = cursor.getCount();
					int progress = 0;

					int typeColumn = cursor.getColumnIndex("type");
					int idColumn = cursor.getColumnIndex("_id");
					// The originalName column supplies the item's name, which is joined onto
					// originalPath to form its full path.
					int pathColumn = cursor.getColumnIndex("originalName");
					int sha1Column = cursor.getColumnIndex("sha1");
					int nodeIdColumn = cursor.getColumnIndex("nodeId");
					int attributesColumn = cursor.getColumnIndex("attributes");
					int sizeColumn = cursor.getColumnIndex("size");
					int modifyTimeColumn = cursor.getColumnIndex("modifyTime");
					// One compiled insert statement is reused for every row and closed in the
					// finally below.
					SQLiteStatement writer = FileSnapshotTableWriter.compileInsertStatement(db, "foldersnapshottable", false);
					try {
						// Looked up only once, because every row restores into the same folder.
						long insertId = FileTreeDatabase.getFolderId(db, originalPath);
						do {
							DeletedItem.Type type = DeletedItem.Type.fromCode(cursor.getInt(typeColumn));
							// The row's _id serves both as the item id in the restore request and
							// as the key for deleting the local row.
							final UInteger64 id = new UInteger64(cursor.getLong(idColumn));
							final String name = cursor.getString(pathColumn);
							final String path = CloudFileSystemObject.joinPath(originalPath, name);
							final long size = cursor.getLong(sizeColumn);
							final int attributes = cursor.getInt(attributesColumn);
							final long modTime = cursor.getLong(modifyTimeColumn);
							final byte[] sha1 = cursor.getBlob(sha1Column);
							final byte[] nodeId = cursor.getBlob(nodeIdColumn);
							try {
								RestoreItemRequest.RestoreItemResponse result = runRequest(new NetworkRequestIterationInterface<RestoreItemRequest.RestoreItemResponse>() {
									@Override
									public RestoreItemRequest.RestoreItemResponse requestIteration() throws Exception {
										return new RestoreItemRequest(id, path, userAgentProvider).execute();
									}
								});
								String restoredId = id.toString();
								// The local row is removed only after the request has returned, so
								// an item that failed stays in the bin table.
								db.delete("recyclerbincontent", "_id=?", new String[]{restoredId});
								FileTreeHelper.notifyChangeThrottled(contentResolver, CloudFilesTreeProvider.REC_CONTENT_URI);
								// -1 means the target folder is not in the local snapshot
								if(insertId != -1L) {
									boolean isFolder = type != DeletedItem.Type.FILE;
									// A non-null autoRenameName from the response replaces the
									// stored name in the snapshot entry.
									String targetPath = result.autoRenameName;
									if (targetPath == null)
										targetPath = name;
									FileSnapshotTableWriter.clearAndBind(writer, isFolder, insertId, targetPath, new UInteger64(size), attributes, modTime, sha1, nodeId);
								}
								if(type == DeletedItem.Type.FILE) {
									Analytics.getInstance().trackRecycleBinRestoreFileSuccess();
								} else {
									Analytics.getInstance().trackRecycleBinRestoreFolderSuccess();
								}

							} catch (Exception error) {
								// A per-item failure is recorded and the loop moves on, so one bad
								// item does not stop the others.
								CloudLoggerForJ.cLogT(getClass().getName(), error::toString);
								failedRestoreObjectList.add(new FailedRestoreObject(path, error));
								if(type == DeletedItem.Type.FILE) {
									Analytics.getInstance().trackRecycleBinRestoreFileFail();
								} else {
									Analytics.getInstance().trackRecycleBinRestoreFolderFail();
								}
							}
							++progress;
							// Sent after every row, whether it succeeded or not. With 3 rows the
							// events carry 1/3, 2/3 and 3/3, each with the failures collected so
							// far.
							publishProgress(progress, total, failedRestoreObjectList, name);
						} while (cursor.moveToNext());
					} finally {
						if (writer != null)
							writer.close();
					}
				}

			} finally {
				cursor.close();
			}

			// Quota refresh failures are only logged and do not prevent the final event.
			try {
				Analytics.getInstance().trackRestoreMultiple();
				GetQuotaTask quotaTask = new GetQuotaTask(context, userAgentProvider, remoteParamsProvider, userQuotaRepository);
				quotaTask.execute();
			} catch (Exception e) {
				CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
			}
			publishSuccess(failedRestoreObjectList, total);
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
			publishError(e);
		}
	}

	private void publishError(Exception e) {
		// On both the error and success paths, the progress event type is taken from the
		// controller before the outcome is published.
		AppEventsController.takeEvent(GroupRestoreProgressEvent.class);
		AppEventsController.publishAppEvent(new ScanFailed(e));
		logCrV("onError " + e);
		logCrV(e);
	}

	private void publishProgress(
			int progress,
			int total,
			List<FailedRestoreObject> failureList,
			String lastObjectPath) {
		AppEventsController.postSticky(new GroupRestoreProgressEvent(
				progress,
				total,
				failureList,
				lastObjectPath));
	}

	/**
	 * The outcome is always published as a RestoreFailed event carrying the failure list and the
	 * total; an empty list means every request succeeded.
	 */
	private void publishSuccess(List<FailedRestoreObject> failureList, int total) {
		String errorType = null;

		try {
			Set<Class> exceptionTypes = new HashSet<>();
			for (FailedRestoreObject failedRestoreObject : failureList) {
				exceptionTypes.add(failedRestoreObject.error.getClass());
			}

			// errorType is set only when all failures share one exception class. Two IOExceptions
			// give java.io.IOException; an IOException plus any other class, or no failures at
			// all, give null.
			if (exceptionTypes.size() == 1) {
				Class errorClass = exceptionTypes.iterator().next();
				errorType = errorClass.getCanonicalName();
			}
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
		}

		AppEventsController.takeEvent(GroupRestoreProgressEvent.class);
		AppEventsController.publishAppEvent(new RestoreFailed(failureList, total, errorType));

		logCrV("sendSuccess");
	}
}
