/*
 * Asks the server to stop sharing the folder at path, then refreshes that folder's state with
 * FolderStateTask, whose failure is only logged. In one transaction it deletes the folder's user
 * links from sharedfolderstousers and its row from sharedfoldrsandfiles, notifies observers of the
 * shared files and folders list and publishes LabelEvent. Unlike the local cleanup in the unmount
 * task, a database error here is caught by the outer handler and published as ErrorDetailEvent.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.UnshareFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.UnshareFolderRequest.UnshareFolderResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorDetailEvent;
import ru.pelraro.cloud.service.events.LabelEvent;
import ru.pelraro.cloud.service.network.tasks.FolderStateTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Task for unsharing a shared folder
 *
 */
public class UnshareFolderTask extends NetworkTask {

    private final BaseRevision revision;
    private final String path;
    private final boolean cleanupFlag = false;

    public UnshareFolderTask(Context context, BaseRevision revision, String path, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);

        this.revision = revision;
        this.path = path;
    }

    /**
     * Called from execute's outer catch, for failures of either the server request or the local
     * transaction.
     */
    private void reportFailure(Exception ex) {

        AppEventsController.publishAppEvent(new ErrorDetailEvent(path, ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void reportSuccess() {

        AppEventsController.publishAppEvent(new LabelEvent(path));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            runRequest(new NetworkRequestIterationInterface<UnshareFolderResponse>() {
                @Override
                public UnshareFolderResponse requestIteration() throws Exception {

                    final UnshareFolderRequest request = new UnshareFolderRequest(revision, path, userAgentProvider);

                    return request.execute();
                }
            });

            // Runs after the server call and before the local rows are removed; its own catch
            // keeps its failure from stopping the cleanup.
            try {
                FolderStateTask folderStateTask = new FolderStateTask(context, path, userAgentProvider);
                folderStateTask.execute();
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }

            final CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
            final SQLiteDatabase dbWritable = db.getWritableDatabase();
            // Both deletes share one transaction so the link rows and the folder row are removed
            // together or not at all.
            dbWritable.beginTransaction();
            try {
                // Must run before the next delete: the subquery finds the folder id through the
                // sharedfoldrsandfiles row, which would already be gone if the order were swapped,
                // leaving the links behind.
                dbWritable.execSQL("DELETE FROM "+ "sharedfolderstousers" + " WHERE folderid IS ( SELECT _id FROM "+"sharedfoldrsandfiles"+" WHERE fullpathlowcase IS ?)", new String[] { path.toLowerCase() });
                dbWritable.execSQL("DELETE FROM "+ "sharedfoldrsandfiles"+" WHERE fullpathlowcase IS ?", new String[] { path.toLowerCase() });
                dbWritable.setTransactionSuccessful();
            } finally {
                dbWritable.endTransaction();
            }
            // Observers are notified only after the transaction has ended, when the deletes are
            // committed.
            FileTreeHelper.notifyChangeThrottled(context.getContentResolver(), CloudFilesTreeProvider.SHARED_FILES_AND_FOLDERS_LIST_URI);

            reportSuccess();
        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            reportFailure(ex);
        }
    }
}
