/*
 * Reads and writes rows of the cloud file tree through a ContentResolver and rate-limits change
 * notifications per Uri. findFileId resolves a cloud path in two queries, folder first and then
 * the item inside it; the selection setters queue asynchronous updates on an AsyncQueryHandler,
 * while setFileState updates synchronously. notifyChangeThrottled shares two static maps, both
 * guarded by the scheduledNotifications lock, holding the last notify time and the pending delayed
 * notify for each Uri string.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.utils.Constants;
import ru.pelraro.cloud.utils.ScheduledResult;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class FileTreeHelper {

    private static Map<String, Long> getLastNotifyTimes() {
        return lastNotifyTimes;
    }

    private static final Map<String, ScheduledFuture> getScheduledNotifications() {
        return scheduledNotifications;
    }
    /**
     * Throttle window in milliseconds and also the delay before a postponed notification fires;
     * public and mutable, so changing it affects all later calls.
     */
    public static long notifyDelayMs = 1000;

    private static final Map<String,ScheduledFuture> scheduledNotifications = new HashMap<>();
    /**
     * Last time, in SystemClock.elapsedRealtime milliseconds, that each Uri was notified; read and
     * written only while holding the scheduledNotifications lock.
     */
    private static Map<String,Long> lastNotifyTimes = new HashMap<>();

    public static long findFileId(ContentResolver contentResolver, String cloudPath) {
        long parentId = -1;
        String parentPath = CloudFileSystemObject.getParentDirectorySafe(cloudPath);
        // The parent folder is matched on its lowercased full path, so the lookup ignores case; a
        // null cursor or no row gives -1.
        Cursor cursor = contentResolver.query(CloudFilesTreeProvider.FOLDERS_TABLE_URI, null, "fullpathlowcase=?", new String[]{parentPath.toLowerCase()}, null);
        if (cursor==null) {
            return -1;
        }
        try {
            if (cursor.moveToFirst()) {
                parentId = cursor.getLong(cursor.getColumnIndex("_id"));
            } else {
                return -1;
            }
        } finally {
            cursor.close();
        }
        // The child is matched on its lowercased name within the parent found above, again
        // ignoring case.
        cursor = contentResolver.query(CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI, null, "nameLowcase=? AND parent_folder_id=?", new String[]{
        		CloudFileSystemObject.getNameFromPath(cloudPath).toLowerCase(), String.valueOf(parentId)}, null);
        if (cursor==null) {
            return -1;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            } else {
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    public static void notifyChangeThrottled(final ContentResolver contentResolver, final Uri notificationUri) {
        cLogT(FileTreeHelper.class.getName(), () -> "notifyDataSetChanged " + notificationUri);
        final String uriStr = notificationUri.toString();

        Long lastNotifyTime;
        synchronized(getScheduledNotifications()) {
            lastNotifyTime = getLastNotifyTimes().get(uriStr);
        }
        // Example with notifyDelayMs 1000: last notify at 5000 and a call at 5400 gives 6000 >=
        // 5400, so the notify is postponed; a call at 6100 finds 6000 < 6100 and notifies at once.
        if (lastNotifyTime != null && lastNotifyTime + notifyDelayMs >= SystemClock.elapsedRealtime()) { // time since last notification is less than throttle delay for this Uri - don't notify now, postpone.

            // This lookup and the put below run under the lock, so only one caller inside the window
            // can schedule.
            synchronized(getScheduledNotifications()) {
            Future scheduledNotification = getScheduledNotifications().get(notificationUri.toString());

            // A finished or cancelled future counts as absent, so a new delayed notify is
            // scheduled; a live one absorbs this call, leaving at most one pending notify per Uri.
            if (scheduledNotification == null || scheduledNotification.isCancelled() || scheduledNotification.isDone()) {
                // schedule delayed notification

                ScheduledResult newNotification = Constants.DEFAULT_LIMIT.schedule(new Runnable() {
                    @Override
                    public void run() {
                        cLogT(FileTreeHelper.class.getName(), () -> "notifyDataSetChanged: delayed notification notifyDataSetChanged " + notificationUri);
                        contentResolver.notifyChange(notificationUri, null);
                        synchronized(getScheduledNotifications()) {
                            // Removing itself and stamping the time makes calls within the next
                            // window postpone again instead of notifying at once.
                            getScheduledNotifications().remove(uriStr);
                            getLastNotifyTimes().put(uriStr, SystemClock.elapsedRealtime());
                        }
                    }
                }, notifyDelayMs, TimeUnit.MILLISECONDS);
                scheduledNotifications.put(notificationUri.toString(), newNotification);
            }
            }
        } else { // really notify, doesn't care about throttling
            cLogT(FileTreeHelper.class.getName(), () -> "notifyDataSetChanged: really notification notifyDataSetChanged " + notificationUri);
            contentResolver.notifyChange(notificationUri, null);

            synchronized(getScheduledNotifications()) {
                ScheduledFuture scheduledNotification = getScheduledNotifications().get(uriStr);
                if (scheduledNotification != null) {
                    // cancel(false) lets a delayed notify that is already running finish; the
                    // cancelled future stays in the map and is replaced on the next postponed
                    // call.
                    scheduledNotification.cancel(false);
                }
                getLastNotifyTimes().put(uriStr, SystemClock.elapsedRealtime());
            }
        }
    }

    public static void setDeletedObjectSelected(final AsyncQueryHandler aqh, final long object_id, final long selectionStatus, long fileTreeId) {
        cLogT(FileTreeHelper.class.getName(), () -> "setDeletedObjectSelected objectId=" + object_id + " selectionID=" + selectionStatus);
        ContentValues cv = new ContentValues();
        cv.put("selection", selectionStatus);
        // Token -1 and a null cookie, so nothing follows completion; the file tree id travels as
        // the p0002 query parameter of REC_CONTENT_URI.
        aqh.startUpdate(-1, null, CloudFilesTreeProvider.REC_CONTENT_URI.buildUpon().appendQueryParameter("p0002", String.valueOf(fileTreeId)).build(), cv, "_id=?", new String[]{ String.valueOf(object_id) });
    }

    public static void setDeletedObjectUnselected(final AsyncQueryHandler aqh, final long object_id, long fileTreeId) {
        cLogT(FileTreeHelper.class.getName(), () -> "setDeletedObjectUnselected objectId=" + object_id + " selectionID=0");
        ContentValues cv = new ContentValues();
        cv.put("selection", 0);
        aqh.startUpdate(-1, null, CloudFilesTreeProvider.REC_CONTENT_URI.buildUpon().appendQueryParameter("p0002", String.valueOf(fileTreeId)).build(), cv, "_id=?", new String[]{ String.valueOf(object_id) });
    }

    public static void setFileSelected(final AsyncQueryHandler aqh, final long file_id, final long selectionStatus, long fileTreeId, Runnable onComplete) {
        cLogT(FileTreeHelper.class.getName(), () -> "setFileSelected fileId=" + file_id + " selectionID=" + selectionStatus);
        ContentValues cv = new ContentValues();
        cv.put("selection", selectionStatus);
        // onComplete is passed as the cookie, so with a RunnableQueryHandler it runs once the
        // update finishes.
        aqh.startUpdate(-1, onComplete, CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI.buildUpon().appendQueryParameter("p0002", String.valueOf(fileTreeId)).build(), cv, "_id=?", new String[]{ String.valueOf(file_id) });
    }

    private static void updateFileState(ContentResolver contentResolver, final long file_id, final FileState state, int stateCode, String fullCloudParentPath) {
        cLogT(FileTreeHelper.class.getName(), () -> "setFileState fileId=" + file_id + " state=" + state + " stateCode=" + stateCode + " fullCloudParentPath=" + fullCloudParentPath);

        ContentValues cv = new ContentValues();
        cv.put("state", state.getId());
        cv.put("state_code", stateCode);
        // With a parent path the update goes to the folder content Uri with the lowercased,
        // encoded path appended; without one, to the plain table Uri.
        if (fullCloudParentPath != null) {
            contentResolver.update(Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI, Uri.encode(fullCloudParentPath.toLowerCase())), cv, "_id=?", new String[]{String.valueOf(file_id)});
        } else {
            contentResolver.update(CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI, cv, "_id=?", new String[]{String.valueOf(file_id)});
        }
    }

    public static void setFileState(ContentResolver contentResolver, long fileId, FileState state, String fullCloudParentPath) {
        // The state code is always 0 here.
        updateFileState(contentResolver, fileId, state, 0, fullCloudParentPath);
    }
}
