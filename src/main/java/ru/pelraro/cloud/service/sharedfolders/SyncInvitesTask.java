/*
 * Replaces the local table of incoming shared-folder invites with the server's current list, and
 * stores the address book alongside it. execute fetches the invites through runRequest, then the
 * address book through executeRequestNoAuth. Only after both succeed does it write to the database
 * in one transaction: address book save, full delete of sharedfolderincominginvites, then one
 * insert per invite. Observers of INCOMING_INVITES_URI are notified and a success event is
 * published only when that transaction commits; any failure publishes a PrivateErrorEvent.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import addressbook.AddressBookStorage;

import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.IncomingInvitesRequest;
import ru.pelraro.cloud.net.cloudapi.mail.AddressBookRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.PrivateErrorEvent;
import ru.pelraro.cloud.service.events.ExtraEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SyncInvitesTask extends NetworkTask {

    public SyncInvitesTask(Context context, UserAgentProvider cloudAuth) {
        super(context, cloudAuth);
    }

    @Override
    public void execute() throws CancelException {

        try {
            final BaseInviteRequest.BaseInviteRequestResponse result = runRequest(new NetworkRequestIterationInterface<BaseInviteRequest.BaseInviteRequestResponse>() {
                @Override
                public BaseInviteRequest.BaseInviteRequestResponse requestIteration() throws Exception {
                    return new IncomingInvitesRequest(userAgentProvider).execute();
                }
            });

            // A failure here aborts the sync before the database is touched, so the previously
            // stored invites stay in place.
            final AddressBookRequest.AddressBookResponse ab = executeRequestNoAuth(new NetworkRequestIterationInterface<AddressBookRequest.AddressBookResponse>() {
                @Override
                public AddressBookRequest.AddressBookResponse requestIteration() throws Exception {
                    return new AddressBookRequest(userAgentProvider).execute();
                }
            });

            final SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                try {
                    AddressBookStorage.save(ab, db);
                } catch (Exception ex) {
                    // A failed address book import must not abort the invites sync: restart the transaction
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                    // Ending without setTransactionSuccessful rolls back whatever the address book
                    // save wrote before failing. The new transaction then covers only the invites.
                    db.endTransaction();
                    db.beginTransaction();
                }

                // A null where clause deletes every row, so the invites list is rebuilt from
                // scratch on each sync.
                final int del = db.delete("sharedfolderincominginvites", null, null);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Deleted rows count = " + del);
                for (BaseInviteRequest.InviteEntry i : result.invites) {
                    final ContentValues values = new ContentValues();
                    values.put("token", i.inviteId);
                    values.put("ownerUid", i.folderId.longValue());
                    values.put("ownerEmail", i.ownerName);
                    values.put("email", i.ownerEmail);
                    values.put("name", i.inviteFolderName);
                    // Bit 0x01 of accessRights selects read-only: rights 3 or 1 give true, rights
                    // 2 or 0 give false.
                    values.put("readOnly", (i.accessRights & 0x01) != 0);
                    values.put("treeId", i.revision.getBytes());
                    values.put("sharedFolderName", i.token);
                    values.put("folderSize", i.mountId.longValue());
                    values.put("isNew", i.pending);
                    // Every row starts in state 0, which clears any state 1 that a reject in
                    // progress in RejectInviteTask had set.
                    values.put("state", 0);
                    // On a failed insert the method returns without marking the transaction
                    // successful. The finally block then rolls back the delete and the earlier
                    // inserts, and neither the change notification nor the success event is sent.
                    if (db.insert("sharedfolderincominginvites", null, values) == -1) {
                        publishSyncError(new Exception("Row update fail!"));
                        return;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            FileTreeHelper.notifyChangeThrottled(context.getContentResolver(), CloudFilesTreeProvider.INCOMING_INVITES_URI);
            publishSyncSuccess();
        } catch (final Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            publishSyncError(ex);
        }
    }

    private void publishSyncError(Exception ex) {
        AppEventsController.publishAppEvent(new PrivateErrorEvent(ex));
        logCrV("sendInviteFail " + ex);
        logCrV(ex);
    }

    private void publishSyncSuccess() {
        AppEventsController.publishAppEvent(new ExtraEvent());
        logCrV("sendInviteSuccess");
    }
}
