/*
 * Restores one recycle bin item on the server to a given path, then brings the local cache in
 * line. After the server call succeeds, execute deletes the item's row from recyclerbincontent
 * and, when the parent folder of path is found locally, binds the restored object, renamed if the
 * server reports an auto-rename name, into an insert statement for foldersnapshottable. It then
 * refreshes the quota through GetQuotaTask, ignoring its failures, publishes RevisionSelected with
 * the response revision and notifies recycle bin observers. Success and failure are also tracked
 * in analytics, split by whether the target is a CloudFile.
 */
package ru.pelraro.cloud.service.recyclebin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter;
import ru.pelraro.cloud.models.treedb.FileTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RestoreItemRequest;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RestoreItemRequest.RestoreItemResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.quota.repository.UserQuotaRepository;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.RequestFailed;
import ru.pelraro.cloud.service.events.RevisionSelected;
import ru.pelraro.cloud.service.network.tasks.GetQuotaTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class RestoreDeletedObjectTask extends NetworkTask {

    /**
     * Id of the deleted item; its string form is matched against _id in recyclerbincontent, the
     * column the list task fills from deleteCommandRevision.
     */
    private final UInteger64 itemId;
    /**
     * Destination path; its parent directory is used to look up the local folder row for the
     * restored object.
     */
    private final String path;
    /**
     * Object being restored; its type chooses the file or folder analytics event, and it or its
     * renamed copy is what gets bound for the local table.
     */
    private final CloudFileSystemObject target;
    private final Provider<RemoteParams> remoteParamsProvider;
    private final UserQuotaRepository quotaRepository;

    public RestoreDeletedObjectTask(Context context, UInteger64 itemid, String path, CloudFileSystemObject target, UserAgentProvider userAgentProvider, Provider<RemoteParams> remoteParamsProvider, UserQuotaRepository quotaRepository) {
        super(context, userAgentProvider);
        this.itemId = itemid;
        this.path = path;
        this.target = target;
        this.quotaRepository = quotaRepository;
        this.remoteParamsProvider = remoteParamsProvider;

    }

    /**
     * Called from execute's outer catch; tracks the file or folder failure in analytics by target
     * type and publishes RequestFailed.
     */
    private void reportFailure(Exception ex) {

        cLogT(getClass().getName(), () -> "RestoreDeletedObjectTask sendFail " + ex);

        if (target instanceof CloudFile) {
            Analytics.getInstance().trackRecycleBinRestoreFileFail();
        } else {
            Analytics.getInstance().trackRecycleBinRestoreFolderFail();
        }

        AppEventsController.publishAppEvent(new RequestFailed(ex));
        logCrV("onError " + ex);
        logCrV(ex);
    }

    /**
     * Publishes the revision returned by the restore response, then tracks the file or folder
     * success in analytics.
     */
    private void reportSuccess(BaseRevision revision) {

        AppEventsController.publishAppEvent(new RevisionSelected(revision));

        if (target instanceof CloudFile) {
            Analytics.getInstance().trackRecycleBinRestoreFileSuccess();
        } else {
            Analytics.getInstance().trackRecycleBinRestoreFolderSuccess();
        }

        logCrV("sendSuccess");
    }

    @Override
    public void execute()  throws CancelException {
        try {
            cLogT(getClass().getName(), () -> "execute 1");

            ContentResolver resolver = context.getContentResolver();
            SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();

            cLogT(getClass().getName(), () -> "execute 2");

            final RestoreItemResponse result = runRequest(new NetworkRequestIterationInterface<RestoreItemResponse>() {
                @Override
                public RestoreItemResponse requestIteration() throws Exception {

                    final RestoreItemRequest request = new RestoreItemRequest(itemId, path, userAgentProvider);

                    return request.execute();
                }
            });

            cLogT(getClass().getName(), () -> "execute 3");

            // Runs only after the server request returned, so a failed restore leaves the local
            // recycle bin row in place; this delete is outside any transaction.
            db.delete("recyclerbincontent", "_id=?", new String[]{itemId.toString()});

            // The -1 check below skips the local snapshot insert when this lookup returns -1 for
            // the parent directory.
            long valueFolderId = FileTreeDatabase.getFolderId(db, CloudFileSystemObject.getParentDirectorySafe(path));
            CloudFileSystemObject restored = target;
            // When the server returned an auto-rename name, a renamed copy is used so the local
            // row carries the name the server chose; the target field keeps the original.
            if (result.autoRenameName != null) {
                restored = restored.copyWithName(result.autoRenameName);
            }

            cLogT(getClass().getName(), () -> "execute 4");

            if (valueFolderId != -1) {
                SQLiteStatement stmnt = FileSnapshotTableWriter.compileInsertStatement(
                        db,
                        "foldersnapshottable",
                        false);
                // The statement is closed in finally, even when binding throws.
                try {
                    FileSnapshotTableWriter.bindObject(stmnt, false, restored, valueFolderId);
                } finally {
                    stmnt.close();
                }
            }


            cLogT(getClass().getName(), () -> "execute 5");

            //Get quota after object restore
            try {
                // Quota refresh has its own catch, so its failure is only logged and cannot turn a
                // finished restore into a reported failure.
                Analytics.getInstance().trackRestoreObject();
                GetQuotaTask getQuotaTask = new GetQuotaTask(context, userAgentProvider, remoteParamsProvider, quotaRepository);
                getQuotaTask.execute();
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }

            cLogT(getClass().getName(), () -> "execute 6");

            // Reached only after the server restore and the local updates finished without an
            // exception escaping.
            reportSuccess(result.revision);
            //Notify content changing
            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.REC_CONTENT_URI);

            cLogT(getClass().getName(), () -> "execute 7");

        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            reportFailure(ex);

            cLogT(getClass().getName(), () -> "execute 8");

        }

        // Logged after both the success and the failure path.
        cLogT(getClass().getName(), () -> "execute END");
    }
}
