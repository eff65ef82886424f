/*
 * Replays upload rows from the tree database as app events, either for uploading type 1 or for
 * every other type. The rows are those in the waiting, preparing, uploading or complete-upload
 * states. execute reads the matching rows in id order, and for each row whose notification flag is
 * set it publishes a SizeEvent, a ProgressEvent when the upload is complete, and a sticky
 * CountEvent with its progress. The loop stops on cancellation or, for type 1, when auto upload is
 * switched off in Preferences; success is logged only when the rows are read to the end.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.database.Cursor;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.ColumnIndexCache;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.CountEvent;
import ru.pelraro.cloud.service.events.ProgressEvent;
import ru.pelraro.cloud.service.events.SizeEvent;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.CursorUtils;

public class UploadStatusSyncTask extends NetworkTask{

	/**
	 * 1 selects rows whose uploadingtype equals 1; any other value selects every row whose
	 * uploadingtype is not 1.
	 */
	private final int uploadingType;

	public UploadStatusSyncTask(Context applicationContext, int uploadingType, UserAgentProvider userAgentProvider) {
		super(applicationContext, userAgentProvider);
		this.uploadingType = uploadingType;
	}

	private void sendCopyPrepareFail(Exception e) {
		logCrV("sendCopyPrepareFail " + e);
		logCrV(e);
	}

	private void sendSuccess() {
		logCrV("sendSuccess");
	}

	@Override
	public void execute() throws CancelException {

		// The join supplies each row's parent fullpath; the last bound value is the 1 compared
		// with uploadingtype, using = or != as chosen by the field. Example: a field value of 2
		// selects rows of type 0 and type 2 alike.
		Cursor cursor = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase().rawQuery(
			"SELECT context.*, foldertable.fullpath AS fullpath FROM foldersnapshottable context LEFT OUTER JOIN foldertable foldertable   ON context.parent_folder_id=foldertable._ID WHERE context.state IN (?,?,?,?) AND context.uploadingtype" +
			(uploadingType == 1 ? "=" : "!=") + "?   " +
			"ORDER BY " + "_id",
			new String[]{String.valueOf(FileState.WAIT_UPLOADING), String.valueOf(FileState.UPLOADING), String.valueOf(FileState.COMPLETE_UPLOAD), String.valueOf(FileState.PREPARE_UPLOADING), String.valueOf(1)}
		);

		try {
			ColumnIndexCache cache = new ColumnIndexCache();
			if(cursor.moveToFirst()) {
				do {
					// Checked for each row, so switching auto upload off mid-loop stops at the
					// next row; the finally still closes the cursor and sendSuccess is skipped.
					if(uploadingType == 1 && !Preferences.getInstance().getGeneralAutoUploadState()) {
						return; // auto upload is disabled: stop without reporting success
					}
					FileState state = FileState.fromId(cursor.getInt(cache.getColumnIndex(cursor, "state")));
					final String name = cursor.getString(cache.getColumnIndex(cursor, "name"));
					final String localFileName = cursor.getString(cache.getColumnIndex(cursor, "local_file_name"));

					final String cloudParent = cursor.getString(cache.getColumnIndex(cursor, "fullpath")); // get path from join table
					final String cloudPath = CloudFileSystemObject.joinPath(cloudParent, name);
					final long fileSize = cursor.getLong(cache.getColumnIndex(cursor, "size"));
					// Shadows the field: the events carry the row's own type, not the filter
					// value.
					final int uploadingType = cursor.getInt(cache.getColumnIndex(cursor, "uploadingtype"));

					final int fileType = cursor.getInt(cache.getColumnIndex(cursor, "mime_type"));
					final int showNotification = cursor.getInt(cache.getColumnIndex(cursor, "show_notification"));
					final boolean notification = showNotification > 0;
					if(notification) {
						AppEventsController.publishAppEvent(new SizeEvent(cloudPath, localFileName, fileSize, fileType, uploadingType));
						if(FileState.COMPLETE_UPLOAD == state) {
							AppEventsController.publishAppEvent(new ProgressEvent(cloudPath, localFileName, uploadingType));
						}
					}
					final int progress = cursor.getInt(cache.getColumnIndex(cursor, "progress"));
					if(notification) {
						// Posted sticky for every notifying row, whatever its state.
						AppEventsController.postSticky(new CountEvent(cloudPath, localFileName, progress, uploadingType));
					}
				} while (cursor.moveToNext() && !isCancelled());
			}
			if(isCancelled()) {
				return; // replay was cancelled: stop without reporting success
			}
			sendSuccess();
		} catch (Exception e) {
			sendCopyPrepareFail(e);
		} finally {
			CursorUtils.close(cursor);
		}

	}
}
