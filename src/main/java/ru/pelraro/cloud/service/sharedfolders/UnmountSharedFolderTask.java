/*
 * Asks the server to unmount the shared folder at path, then deletes the matching row from
 * sharedfoldrsandfiles by lower-cased path and notifies observers of the shared files and folders
 * list. A failure in that local cleanup is only logged, so the success event is published once the
 * server call succeeds. NameFlagEvent on success and KeyResultEvent on failure both carry the path
 * and the notifyUsers flag.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.UnmountFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.UnmountFolderRequest.UnmountFolderResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.KeyResultEvent;
import ru.pelraro.cloud.service.events.NameFlagEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Unmount shared folder
 *
 */
public class UnmountSharedFolderTask extends NetworkTask {

    private final BaseRevision revision;
    private final String path;
    /**
     * Sent with the unmount request and echoed in both events; assigned only in the constructor.
     */
    private boolean notifyUsers;

    public UnmountSharedFolderTask(Context context, BaseRevision revision, String path, boolean notifyUsers, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);

        this.revision = revision;
        this.path = path;
        this.notifyUsers = notifyUsers;
    }

    private void reportFailure(Exception ex) {

        AppEventsController.publishAppEvent(new KeyResultEvent(path, notifyUsers, ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void reportSuccess() {

        AppEventsController.publishAppEvent(new NameFlagEvent(path, notifyUsers));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            runRequest(new NetworkRequestIterationInterface<UnmountFolderResponse>() {
                @Override
                public UnmountFolderResponse requestIteration() throws Exception {

                    final UnmountFolderRequest request = new UnmountFolderRequest(revision, path, notifyUsers, userAgentProvider);

                    return request.execute();
                }
            });

            // Local cleanup has its own catch so a database error after a successful unmount does
            // not produce a failure event.
            try {
                final CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
                final SQLiteDatabase dbWritable = db.getWritableDatabase();
                // Matches the fullpathlowcase column against path lower-cased with the default
                // locale, so the lookup ignores the path's letter case.
                dbWritable.delete("sharedfoldrsandfiles", "fullpathlowcase=?", new String[] {path.toLowerCase()} );
                FileTreeHelper.notifyChangeThrottled(context.getContentResolver(), CloudFilesTreeProvider.SHARED_FILES_AND_FOLDERS_LIST_URI);
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }

            // Reached after a successful server call whether or not the local cleanup succeeded.
            reportSuccess();
        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            // Catches failures of the server request; the event pairs the path and notifyUsers
            // with the exception.
            reportFailure(ex);
        }
    }
}
