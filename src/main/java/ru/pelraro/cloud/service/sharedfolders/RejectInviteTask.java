/*
 * Rejects a shared-folder invite identified by token and keeps the local invite tables in step.
 * The invite is either one the user received (fromIncomingInvites) or one sent for folderName.
 * Before the network call, beforeExecute marks an incoming invite row with state 1. execute then
 * sends the reject request, deletes the matching row from sharedfolderincominginvites or
 * folderinvites, resets the state to 0, publishes result events and notifies content observers of
 * the affected URIs. On failure the row is kept, the state is reset to 0, an error event is
 * published and the invites URI is notified.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.RejectInviteRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.OperationResultEvent;
import ru.pelraro.cloud.service.events.RevisionNameEvent;
import ru.pelraro.cloud.service.events.FolderChangeEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.FolderStateTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RejectInviteTask extends NetworkTask {

    private final String token;
    private final boolean fromIncomingInvites;
    private final String folderName;
    private final String inviteSender;

    public RejectInviteTask(Context context, String token, boolean fromIncomingInvites, String folderName, String inviteSender, UserAgentProvider cloudAuth) {
        super(context, cloudAuth);
        this.token = token;
        this.fromIncomingInvites = fromIncomingInvites;
        this.folderName = folderName;
        this.inviteSender = inviteSender;
    }

    @Override
    public boolean beforeExecute() {
        // If the base precondition fails, the task stops before touching the invite row, so no
        // state is left at 1.
        if (!super.beforeExecute()) {
            return false;
        }

        // State 1 marks an incoming invite as being rejected while the request is in flight. For
        // sent invites, setInviteState does nothing.
        setInviteState(1);

        return true;
    }

    @Override
    public void execute() throws CancelException {
        final ContentResolver resolver = context.getContentResolver();

        try {
            runRequest(new NetworkRequestIterationInterface<RejectInviteRequest.RejectInviteResponse>() {
                @Override
                public RejectInviteRequest.RejectInviteResponse requestIteration() throws Exception {
                    return new RejectInviteRequest(token, userAgentProvider).execute();
                }
            });

            SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
            if (fromIncomingInvites) {
                db.delete("sharedfolderincominginvites", "token=?", new String[]{token});
                onRejectSucceeded();
                postRejectEvent();

                FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.INCOMING_INVITES_URI);
            } else {
                // For a sent invite, the folder state is refreshed before the local row is
                // deleted. If the refresh throws, the catch block runs and the folderinvites row
                // stays.
                new FolderStateTask(context, folderName, userAgentProvider).execute();
                db.delete("folderinvites", "token=?", new String[]{token});
                onRejectSucceeded();
                postRejectEvent();

                // Observer URIs are keyed by the lower-cased, URI-encoded folder name, so
                // folderName must be non-null on this path. Both the folder's invites list and its
                // users list are notified.
                FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_INVITES_URI, Uri.encode(folderName.toLowerCase())));
                FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_USERS_URI, Uri.encode(folderName.toLowerCase())));
            }
        }  catch (final Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            onRejectFailed(ex);
            // On failure only the invites URI of the matching branch is notified; the users URI of
            // the folder is left alone.
            if (fromIncomingInvites) {
                FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.INCOMING_INVITES_URI);
            } else {
                FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_INVITES_URI, Uri.encode(folderName.toLowerCase())));
            }
        }
    }

    private void onRejectFailed(Exception ex) {
        setInviteState(0);
        publishRejectError(ex);
        logCrV("sendInviteFail " + ex);
        logCrV(ex);
    }

    private void onRejectSucceeded() {
        setInviteState(0);
        publishRejectSuccess();
        logCrV("sendSuccess");
    }

    /**
     * Writes the state column of the incoming-invite row with this token and notifies
     * INCOMING_INVITES_URI. For sent invites it is a no-op.
     */
    private void setInviteState(int state) {
        if (fromIncomingInvites) {
            final ContentResolver resolver = context.getContentResolver();
            final SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("state", state);
            db.update("sharedfolderincominginvites", values, "token=?", new String[]{token});

            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.INCOMING_INVITES_URI);
        }
    }

    private void postRejectEvent() {
        AppEventsController.publishAppEvent(new RevisionNameEvent(new MPR_NONE(), folderName));
    }

    protected void publishRejectSuccess() {
        AppEventsController.publishAppEvent(new OperationResultEvent(fromIncomingInvites, folderName, token));
    }

    protected void publishRejectError(Throwable ex) {
        AppEventsController.publishAppEvent(new FolderChangeEvent(fromIncomingInvites, folderName, token, (Exception) ex, inviteSender));
    }

}
