/*
 * Fetches one page of the recycle bin listing from the server, starting at a given revision, and
 * stores its items in the local recyclerbincontent table. execute sends the request through
 * runRequest, writes every returned item inside one transaction with a compiled insert statement,
 * counts the table's rows, publishes RevisionUpdated and then notifies observers of the recycle
 * bin content URI. When the revision equals NO_REVISION the table is emptied first, so a first
 * page replaces the cached list and later pages add to it. Exceptions caught by execute are
 * published as ErrorOccurred rather than thrown.
 */
package ru.pelraro.cloud.service.recyclebin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RequestRecyclerListPartRequest;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RequestRecyclerListPartRequest.RequestRecyclerListPartResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorOccurred;
import ru.pelraro.cloud.service.events.RevisionUpdated;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Task for requesting part of deleted list, and storing it in the DB
 *
 */
public class RecyclerBinListPartTask extends NetworkTask {

    /**
     * Revision the page is requested from; NO_REVISION marks the first page and makes execute
     * clear the local table.
     */
    private final UInteger64 revision;
    /**
     * Number of items asked for; execute compares it with the number returned to build the flag in
     * the success event.
     */
    private final int pageSize;

    public RecyclerBinListPartTask(Context context, UInteger64 revision, int pageSize, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.revision = revision;
        this.pageSize = pageSize;
    }

    /**
     * Called only from execute's outer catch, so every caught request, database or notification
     * failure ends here as one ErrorOccurred event.
     */
    private void reportError(Exception ex) {
        AppEventsController.publishAppEvent(new ErrorOccurred(ex));
        logCrV("onError " + ex);
        logCrV(ex);
    }

    /**
     * execute passes true as the first argument only when the page held at least pageSize items,
     * the server's next page revision, and the table's total row count after the insert.
     */
    private void reportSuccess(boolean isCacheable, UInteger64 revision, long count) {
        AppEventsController.publishAppEvent(new RevisionUpdated(isCacheable, revision, count));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {

            ContentResolver resolver = context.getContentResolver();
            SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();

            // A new request object is built on each call of requestIteration, from the task's
            // fixed revision and pageSize.
            final RequestRecyclerListPartResponse result = runRequest(new NetworkRequestIterationInterface<RequestRecyclerListPartResponse>() {
                @Override
                public RequestRecyclerListPartResponse requestIteration() throws Exception {

                    final RequestRecyclerListPartRequest request = new RequestRecyclerListPartRequest(revision, pageSize, userAgentProvider);

                    final RequestRecyclerListPartResponse response = request.execute();
                    cLogT(getClass().getName(), () -> "Request success!");
                    return response;
                }
            });

            SQLiteStatement stmnt;
            // The column order fixes the bind indexes used below: _id at 5 takes
            // deleteCommandRevision and email at 13 takes killerEmail.
            stmnt = db.compileStatement(
                    "INSERT " +
                            "INTO " + "recyclerbincontent" +
                            " (" +
                            "type" + ", " +
                            "originalPath" + ", " +
                            "originalName" + ", " +
                            "attributes" + ", " +
                            "_id" + ", " +
                            "deleteTime" + ", " +
                            "userId" + ", " +
                            "platformId" + ", " +
                            "size" + ", " +
                            "sha1" + ", " +
                            "filesCount" + ", " +
                            "foldersCount" + ", " +
                            "email" + ", " +
                            "modifyTime" + ", " +
                            "nodeId" +
                            ") " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            );

            // The optional clear and all inserts share one transaction; if any insert throws,
            // endTransaction runs without setTransactionSuccessful and rolls back the whole page,
            // including the delete.
            db.beginTransaction();
            try {
                if (revision.equals(RequestRecyclerListPartRequest.NO_REVISION)) {
                    db.delete("recyclerbincontent", null, null);
                }

                for (final DeletedItem item : result.deletedItems) {
                    cLogT(getClass().getName(), () -> "==+ " + item.deleteCommandRevision.longValue() + " " + item.deleteTime.longValue() + " " + item.originalName);

                    // Needed because several columns are bound only when present; without
                    // clearing, an item with no sha1 or with a -1 count would be stored with the
                    // previous item's value instead of NULL.
                    stmnt.clearBindings();
                    stmnt.bindLong(1, item.type.getCode());
                    stmnt.bindString(2, item.originalPath);
                    stmnt.bindString(3, item.originalName);
                    stmnt.bindLong(4, item.attributes);
                    stmnt.bindLong(5, item.deleteCommandRevision.longValue());
                    stmnt.bindLong(6, item.deleteTime.longValue());
                    stmnt.bindLong(7, item.userId.longValue());
                    stmnt.bindLong(8, item.platformId);
                    stmnt.bindLong(9, item.size.longValue());
                    if (item.sha1 != null) {
                        stmnt.bindBlob(10, item.sha1.getValue());
                    }
                    // A count of -1 is not bound, so the column is stored as NULL; the folder
                    // count below is handled the same way.
                    if (item.filesCount != -1) {
                        stmnt.bindLong(11, item.filesCount);
                    }
                    if (item.foldersCount != -1) {
                        stmnt.bindLong(12, item.foldersCount);
                    }
                    stmnt.bindString(13, item.killerEmail);
                    if (item.modifiedTimeRaw != null) {
                        stmnt.bindLong(14, item.modifiedTimeRaw.longValue());
                    }
                    if (item.nodeId != null) {
                        stmnt.bindBlob(15, item.nodeId);
                    }

                    stmnt.execute();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                // The statement is closed after the transaction ends, whether the inserts
                // succeeded or failed.
                stmnt.close();
            }

            // The count covers the whole table, so after several appended pages it is the
            // cumulative total; it stays 0 if the cursor has no row.
            long all = 0;
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + "recyclerbincontent", null);
            try {
                if (cursor.moveToFirst()) {
                    all = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            // With pageSize 100, a page of 100 items sends true and a page of 37 sends false;
            // observers are notified only after the event is published.
            reportSuccess(result.deletedItems.size() < pageSize ? false : true, result.nextPageRevision, all);
            //Notify content changing
            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.REC_CONTENT_URI);
        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            reportError(ex);
        }
    }
}
