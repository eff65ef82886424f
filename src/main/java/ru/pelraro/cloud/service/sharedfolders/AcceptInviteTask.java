/*
 * Accepts an invitation to a shared folder. beforeExecute marks the invite row in
 * sharedfolderincominginvites with state 1, and every exit of execute sets it back to 0, on
 * success, failure or cancellation. execute first creates a folder named baseName under
 * parentPath, retrying with suffixes "(1)", "(2)" and so on while the server reports that the name
 * exists or conflicts by case, then sends the accept request with the name actually created.
 * Afterwards it creates the directory in the local snapshot, deletes the invite row and runs
 * SharedFoldersSyncTask, each step only logging its own failure, and publishes TextPairEvent or
 * AcceptInviteFailedEvent.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest.CreateFolderResponse;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.AcceptInviteRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.AcceptInviteRequest.AcceptInviteResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.CaseConflictException;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AcceptInviteFailedEvent;
import ru.pelraro.cloud.service.events.TextPairEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Task for accept invitation to a shared folder
 *
 */
public class AcceptInviteTask extends NetworkTask {

    private final BaseRevision revision;
    /**
     * Desired folder name before any numeric suffix or truncation.
     */
    private final String baseName;
    private final String parentPath;
    /**
     * Identifies the invite row in the local table and is sent with the accept request.
     */
    private final String token;
    private final String owner;

    public AcceptInviteTask(Context context, BaseRevision revision, String token, String owner, String baseName, String parentPath, UserAgentProvider uap) {
        super(context, uap);
        this.revision = revision;
        this.baseName = baseName;
        this.parentPath = parentPath;
        this.token = token;
        this.owner = owner;
    }

    /**
     * Updates the state column of the rows matching token and notifies observers of the incoming
     * invites URI so lists reflect the change.
     */
    private void setInviteState(int state) {
        final ContentResolver resolver = context.getContentResolver();
        final SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("state", state);
        db.update("sharedfolderincominginvites", cv, "token=?", new String[] { token });
        FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.INCOMING_INVITES_URI);
    }

    private void reportFailure(Exception ex) {

        // reset the invite to its idle state
        setInviteState(0);
        AppEventsController.publishAppEvent(new AcceptInviteFailedEvent(parentPath, baseName, token, ex, owner));
        logCrV("onError " + ex);
        logCrV(ex);
    }

    private void reportSuccess() {

        // reset the invite to its idle state
        setInviteState(0);
        AppEventsController.publishAppEvent(new TextPairEvent(CloudFileSystemObject.joinPath(parentPath, baseName), token));
        logCrV("sendSuccess");
    }

    @Override
    public boolean beforeExecute() {
        // When the base check refuses, the task stops here without marking the invite as being
        // accepted.
        if (false == super.beforeExecute()) return false;
        // mark the invite as being accepted
        setInviteState(1);
        return true;
    }

    @Override
    public void execute() throws CancelException {
        try {
            String newFolderName;

            // No upper bound: the loop ends only by break after a successful create, or when any
            // exception other than the two name clashes propagates to the outer catches.
            for (int attempt = 0; ; ++attempt) {

                newFolderName = CloudFileSystemObject.joinPath(parentPath, baseName);

                // Example: a baseName of 254 characters with suffix "(1)" gives 257 > 255, so 2
                // characters are cut from the end of the joined path before the suffix is added,
                // leaving a 255-character last segment.
                if (attempt > 0) {
                    final String suffix = "(" + attempt + ")";
                    if (baseName.length() + suffix.length() > 255) {
                        newFolderName = newFolderName.substring(0, newFolderName.length() - (baseName.length() + suffix.length() - 255));
                    }
                    newFolderName = newFolderName + suffix;
                }

                try {

                    // Copied into a final local so the anonymous request class can capture the
                    // name for this attempt.
                    final String folderName = newFolderName;
                    runRequest(new NetworkRequestIterationInterface<CreateFolderResponse>() {
                        @Override
                        public CreateFolderResponse requestIteration() throws Exception {

                            final CreateFolderRequest request = new CreateFolderRequest(userAgentProvider).setFolderName(folderName);

                            return request.execute();
                        }
                    });
                    break; // success

                } catch (FileExistsException ex) {
                    // name is taken, retry with the next suffix
                } catch (CaseConflictException ex) {
                    // name is taken, retry with the next suffix
                }
            }


                // The accept request uses the folder name that was actually created, including any
                // suffix.
                final String folderName = newFolderName;
                runRequest(new NetworkRequestIterationInterface<AcceptInviteResponse>() {
                    @Override
                    public AcceptInviteResponse requestIteration() throws Exception {

                        final AcceptInviteRequest request = new AcceptInviteRequest(revision, folderName, token, userAgentProvider);

                        return request.execute();
                    }
                });

            // Each follow-up step below has its own catch, so once the invite is accepted a local
            // failure only logs and success is still reported.
            try {
                FileUtils.createDirInLocalSnapshot(newFolderName);
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }
            try {
                final CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
                final SQLiteDatabase dbWritable = db.getWritableDatabase();
                // Deleting the row by token removes the accepted invite from the local incoming
                // invites list.
                dbWritable.delete("sharedfolderincominginvites", "token=?", new String[] { token });
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }
            try {
                final SharedFoldersSyncTask task = new SharedFoldersSyncTask(context, userAgentProvider);
                task.execute();
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }

            reportSuccess();
        } catch (CancelException ex) {
            // reset the invite to its idle state and let the caller see the cancellation
            setInviteState(0);
            // Cancellation is rethrown, not reported, so no AcceptInviteFailedEvent is published
            // for it.
            throw ex;
        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            // Resets the invite state to 0 and publishes the failure event with the folder details
            // and owner.
            reportFailure(ex);
        }
    }
}
