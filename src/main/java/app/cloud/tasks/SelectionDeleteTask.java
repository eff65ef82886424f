/*
 * Deletes the items of a stored selection, read row by row from a cursor, and reports progress and
 * outcome through app events. execute() checks the network, runs checkMountedFolder when asked to,
 * then queries either a folder's selected items or the gallery selection by selectionId. Each row
 * becomes a FolderDeleteTask or a DeleteFileTask that runs inline. A sticky DeleteItemEvent is
 * posted before each row and a DeleteProgressEvent after each counted row. The first failing row
 * ends the batch with a DeleteErrorEvent. Finishing all rows sends the success event, refreshes
 * quota and may track analytics. Other exceptions, including the mount warning, produce a
 * TimedFailure, and the cursor is closed in finally on every exit.
 */
package app.cloud.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Date;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.ColumnIndexCache;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.DeletingFilesInsideMountedFolderWarning;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.promo.items.FolderDeletePromoItem;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.DeleteErrorEvent;
import ru.pelraro.cloud.service.events.DeleteItemEvent;
import ru.pelraro.cloud.service.events.DeleteProgressEvent;
import ru.pelraro.cloud.service.events.TimedFailure;
import ru.pelraro.cloud.service.events.TimestampEvent;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.service.network.tasks.DeleteFileTask;
import ru.pelraro.cloud.service.network.tasks.FolderDeleteTask;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SelectionDeleteTask extends NetworkTask {

    /**
     * Supplies the selectionId for every event, the folderPath that picks the query, and the
     * checks that mark ids as not found or failed.
     */
    private final SelectionDeleteState deleteState;
    /**
     * Only passed through to each FolderDeleteTask.
     */
    private final NetworkTaskDispatcher dispatcher;
    private final boolean notifyAnalytics;

    public SelectionDeleteTask(final Context context, final SelectionDeleteState deleteState, final NetworkTaskDispatcher dispatcher, final boolean fromFilesDeleteAction, UserAgentProvider uaProvider) {
        super(context, uaProvider);
        this.deleteState = deleteState;
        this.dispatcher = dispatcher;
        // fromFilesDeleteAction is passed to the quota refresh and decides whether
        // trackSelectionDelete is called.
        this.notifyAnalytics = fromFilesDeleteAction;
    }

    /**
     * Throws DeletingFilesInsideMountedFolderWarning when the stat of deleteState.folderPath
     * reports that the object itself, or its parent shared folder, has folderType MOUNT_POINT;
     * otherwise it returns normally. The stat needs a non-null folderPath, and the returned object
     * is cast to CloudFolder. The warning carries file and folder totals summed from the selection
     * cursor, and execute() catches it as a general failure.
     */
    private void checkMountedFolder() throws Exception {
        final FileStatResponse removeAccountResponse = new FileStatRequest(userAgentProvider).setPath(deleteState.folderPath).addParentPaths(true).execute();

        if ((removeAccountResponse.parentSharedFolder != null && removeAccountResponse.parentSharedFolder.folderType == CloudFolder.CloudFolderType.MOUNT_POINT)
                || (((CloudFolder) removeAccountResponse.object).folderType == CloudFolder.CloudFolderType.MOUNT_POINT)) {
            int files = 0;
            int folders = 0;

            final Cursor cursor = CloudSdk.Companion.getInstance().getFolderSelectedItems(deleteState.folderPath, deleteState.selectionId, false);
            if (cursor.moveToFirst()) {
                do {
                    // Column 1 is read as the folder flag and column 0 as a count, so each row
                    // adds its count to folders or to files. For example, rows (3, folder) and (5,
                    // file) give folders 3 and files 5.
                    final boolean isFolder = (0 != cursor.getInt(1));
                    final long count = cursor.getLong(0);
                    if (isFolder) {
                        folders += count;
                    } else {
                        files += count;
                    }
                } while (cursor.moveToNext());
            }
            // Closed before the throw, because once the mount condition holds the warning below is
            // always thrown.
            cursor.close();

            throw new DeletingFilesInsideMountedFolderWarning(deleteState.selectionId, files, folders);
        }
    }

    /**
     * The selection id extra is sent with each file delete; a null deleteState leaves the Bundle
     * empty.
     */
    private Bundle buildExtras() {
        final Bundle extras = new Bundle();
        if (deleteState != null) {
            extras.putLong("extra_selection_id", deleteState.selectionId);
        }
        return extras;
    }

    /**
     * Takes both sticky event types, progress and item, before publishing a TimedFailure tagged
     * with the selection id.
     */
    private void sendGeneralFailEvent(final Exception exception) {
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.takeEvent(DeleteItemEvent.class);
        AppEventsController.publishAppEvent(new TimedFailure(deleteState.selectionId, exception));
        logCrV("sendGeneralGroupDeleteFail " + exception);
        logCrV(exception);
    }

    /**
     * id and isFolder come from the failing row. path is either the task's own path or, for a
     * thrown exception, the row path joined with the name.
     */
    private void sendGroupFailEvent(final SelectionDeleteState deleteState, final long id, final boolean isFolder, final String path, final Exception exception) {
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.takeEvent(DeleteItemEvent.class);
        AppEventsController.publishAppEvent(new DeleteErrorEvent(deleteState, id, isFolder, path, exception));
        logCrV("sendGroupDeleteFail " + exception);
        logCrV(exception);
    }

    /**
     * Reached when the loop ends without a failed row, including after a cancel break or on an
     * empty selection.
     */
    private void sendGroupSuccessEvent() {
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.takeEvent(DeleteItemEvent.class);
        AppEventsController.publishAppEvent(new TimestampEvent(deleteState.selectionId));
        logCrV("sendGroupDeleteSuccess");

        Analytics.getOverquotaNotifier().trackDeleted();
    }

    private void publishProgress(final int count, final int total) {
        AppEventsController.postSticky(new DeleteProgressEvent(deleteState.selectionId, count, total));
    }

    /**
     * Posted sticky before each delete, with count equal to the items finished so far. For
     * example, the third row, with none skipped, reports 2 of total.
     */
    private void publishItemEvent(final String name, final long size, final int count, final int total) {
        AppEventsController.postSticky(new DeleteItemEvent(name, size, count, total));
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute: start");

        Cursor cursor = null;
        try {
            if (connectivityManager.getActiveNetworkInfo() == null) {
                throw new NoNetworkException("No data network!");
            }

            // A mount warning thrown here stops the batch before any query runs or any progress
            // event is posted.
            if (deleteState.needsMountCheck) {
                checkMountedFolder();
            }

            // A null folderPath selects the gallery query, whose rows then supply their own
            // fullpath for each delete.
            if (deleteState.folderPath != null) {
                cursor = CloudSdk.Companion.getInstance().getFolderSelectedItems(deleteState.folderPath, deleteState.selectionId, false);
            } else {
                cursor = CloudSdk.Companion.getInstance().getGallerySelectedItems(deleteState.selectionId);
            }

            // The result is ignored; on an empty cursor the do-while still runs once and stops
            // at its after-last check, so an empty selection reports success.
            cursor.moveToFirst();

            // total counts every row, including rows later skipped as not found.
            final int total = cursor.getCount();

            publishProgress(0, total);

            // Built once and shared by every file delete in this batch.
            final Bundle extras = buildExtras();

            int count = 0;

            // Created once before the loop, so every row resolves its column names through the
            // same instance.
            final ColumnIndexCache colCache = new ColumnIndexCache();
            do {
                if (isCancelled() || cursor.isAfterLast()) {
                    break;
                }
                final long id = cursor.getInt(colCache.getColumnIndex(cursor, "_id"));
                if (deleteState.isNotFound(id)) {
                    // continue evaluates moveToNext() in the loop condition
                    continue;
                }

                final boolean isFolder = (0 != cursor.getInt(colCache.getColumnIndex(cursor, "isfolder")));
                final String name = cursor.getString(colCache.getColumnIndex(cursor, "name"));
                final byte[] hash = cursor.getBlob(colCache.getColumnIndex(cursor, "sha1"));
                final int attr = cursor.getInt(colCache.getColumnIndex(cursor, "attributes"));
                final int mimeType = cursor.getInt(colCache.getColumnIndex(cursor, "mime_type"));
                // Date takes milliseconds, so the stored value is multiplied by 1000; a stored 5
                // becomes 5000 ms.
                final long mtime = 1000L * cursor.getLong(colCache.getColumnIndex(cursor, "modified_time"));
                final long size = cursor.getLong(colCache.getColumnIndex(cursor, "size"));

                String path = deleteState.folderPath;
                if (path == null) {
                    path = cursor.getString(colCache.getColumnIndex(cursor, "fullpath"));
                }

                publishItemEvent(name, size, count, total);

                NetworkTask task;
                if (isFolder) {
                    // Only the folder's name is used below; the delete path joins the row path
                    // with that name.
                    final CloudFolder folder = new CloudFolder(attr, name, CloudFileSystemObject.joinPath(deleteState.folderPath, name), null, null);
                    // For a row id that deleteState marks as failed, two FolderDeleteTask flags
                    // are set to true; all other rows pass false.
                    final boolean includeHidden = deleteState.isFailed(id);
                    task = new FolderDeleteTask(context, CloudFileSystemObject.joinPath(path, folder.name), dispatcher, includeHidden, includeHidden, false, false, false, userAgentProvider);
                } else {
                    final CloudFile file = new CloudFile(attr, name, new Date(mtime), null, new UInteger64(size), hash, mimeType);
                    // The file's path joins the row path with the name, and extras tags the delete
                    // with the selection id.
                    task = new DeleteFileTask(context, CloudFileSystemObject.joinPath(path, file.name), true, extras, false, userAgentProvider);
                }

                try {
                    // If beforeExecute returns false, the item is skipped without a failure and
                    // still counts as done.
                    if (task.beforeExecute()) {
                        task.execute();
                        if (!task.isSucceeded()) {
                            // The reported path comes from the task's own path field, which has a
                            // different name on each task type.
                            if (task instanceof FolderDeleteTask) {
                                final FolderDeleteTask folderTask = (FolderDeleteTask) task;
                                sendGroupFailEvent(deleteState, id, true, folderTask.folderPath, task.exception);
                            } else {
                                final DeleteFileTask fileTask = (DeleteFileTask) task;
                                sendGroupFailEvent(deleteState, id, false, fileTask.path, task.exception);
                            }
                            return;
                        }
                    }
                } catch (final Exception e) {
                    // A thrown per-item exception ends the batch like an unsuccessful item.
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ("" + e));
                    sendGroupFailEvent(deleteState, id, isFolder, CloudFileSystemObject.joinPath(path, name), e);
                    return;
                }

                ++count;
                publishProgress(count, total);
            } while (cursor.moveToNext());

            sendGroupSuccessEvent();
            // Runs only when the loop did not end in a failure return; notifyAnalytics is passed
            // along.
            new FolderDeletePromoItem().refreshQuotaSafely(this, notifyAnalytics);
            if (notifyAnalytics) {
                Analytics.getInstance().trackSelectionDelete();
            }
        } catch (final Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ("" + e));
            sendGeneralFailEvent(e);
        } finally {
            // Runs on every exit, including the returns inside the loop. cursor is still null if
            // the failure happened before the query.
            FileUtils.closeQuietly(cursor);
        }
    }
}
