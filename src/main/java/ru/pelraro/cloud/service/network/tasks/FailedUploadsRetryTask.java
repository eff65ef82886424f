/*
 * Re-queues every snapshot row whose state is UPLOADING_ERROR. Rows are read joined with their
 * parent folder to get its full path; each row is deleted and a new upload of its local file into
 * that folder is started. All uploads started in one run share a single timestamp string. Any
 * exception stops the run and is only logged.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class FailedUploadsRetryTask extends NetworkTask {
    final private String rootPath;

    public FailedUploadsRetryTask(Context context, String rootPath, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.rootPath = rootPath;
    }

    private void logFailure(Exception ex) {
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void logSuccess() {
        logCrV("sendSuccess ");
    }

    @Override
    public void execute() throws CancelException {
        final SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
        try {
            // The join on parent_folder_id gives each failed row its folder's fullpath; the state
            // value is bound as a query argument.
            try (Cursor cursor = db.rawQuery(
                    "SELECT context.*, folders.fullpath AS fullpath"
                            + " FROM foldersnapshottable context, foldertable folders"
                            + " WHERE "
                            + " context.parent_folder_id=folders._id AND "
                            + " context.state IN (?)", new String[]{String.valueOf(FileState.UPLOADING_ERROR)})) {
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(BaseColumns._ID);
                    int fullPathIndex = cursor.getColumnIndex("fullpath");
                    int fileNameIndex = cursor.getColumnIndex("name");
                    int localFileNameIndex = cursor.getColumnIndex("local_file_name");
                    // Taken once before the loop, so every upload queued in this run receives the
                    // same time value.
                    final String time = String.valueOf(System.currentTimeMillis());
                    do {
                        String fullPath = cursor.getString(fullPathIndex);
                        String fileName = cursor.getString(fileNameIndex);
                        String localFileName = cursor.getString(localFileNameIndex);

                        final long id = cursor.getLong(idIndex);
                        // The row is deleted before the upload is started; if uploadFileWithParams
                        // throws, that row is already gone, the remaining rows are skipped and the
                        // outer catch logs the failure.
                        db.delete("foldersnapshottable", "_id=?", new String[]{String.valueOf(id)});
                        CloudServiceHelper.uploadFileWithParams(Uri.parse(localFileName), new CloudFolder(fullPath), fileName, false, time);

                    } while (cursor.moveToNext());
                }
                // Also reached when no row matches, so an empty result is logged as success.
                logSuccess();
            }
        } catch (Exception ex) {
            logFailure(ex);
        }
    }
}
