/*
 * Refreshes the local record of who can access one shared folder and which outgoing invites it
 * has. execute first stats the path on the server and goes on only if it is a shared folder or a
 * mount point. It then calls the static syncSharedFolderUsers, which fetches the user list, the
 * outgoing invites and the address book through the task's runRequest and rewrites the matching
 * rows of the tree database in one transaction. After the commit, observers of the folder's user
 * and invite URIs are notified, and a success or failure event carrying the folder path is
 * published.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import addressbook.AddressBookStorage;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.SharedFolderUserListRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.OutgoingInvitesRequest;
import ru.pelraro.cloud.net.cloudapi.mail.AddressBookRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.MessageErrorEvent;
import ru.pelraro.cloud.service.events.TitleEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SharedFolderUsersSyncTask extends NetworkTask {
    /**
     * Identifies the folder on the server side; it is passed to both the user-list and the
     * outgoing-invite requests.
     */
    private final TreeID treeId;
    /**
     * Used as given for the server stat call, and lowercased as the key for database lookups and
     * notification URIs.
     */
    private final String folderPath;

    public SharedFolderUsersSyncTask(Context context, String folderPath, TreeID treeId, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.treeId = treeId;
        this.folderPath = folderPath;
    }

    /**
     * Static so another NetworkTask can reuse it: all network calls go through the given task's
     * runRequest, and all database writes share one transaction that commits only if every step
     * succeeds. A failure in the user-list or invite request, or any thrown insert check,
     * propagates to the caller with nothing committed.
     */
    public static void syncSharedFolderUsers(final Context context, NetworkTask task, final TreeID treeId, final String folderPath, final UserAgentProvider userAgentProvider) throws Exception {

        // The user list and the invites are fetched before the transaction opens, so no database
        // lock is held during network I/O.
        SharedFolderUserListRequest.SharedFolderUserListResponse response = task.runRequest(new NetworkRequestIterationInterface<SharedFolderUserListRequest.SharedFolderUserListResponse>() {
            @Override
            public SharedFolderUserListRequest.SharedFolderUserListResponse requestIteration() throws Exception {
                return new SharedFolderUserListRequest(treeId, userAgentProvider).execute();
            }
        });

        BaseInviteRequest.BaseInviteRequestResponse invitesResponse = task.runRequest(new NetworkRequestIterationInterface<BaseInviteRequest.BaseInviteRequestResponse>() {
            @Override
            public BaseInviteRequest.BaseInviteRequestResponse requestIteration() throws Exception {
                return new OutgoingInvitesRequest(treeId, userAgentProvider).execute();
            }
        });

        AddressBookRequest.AddressBookResponse amResponse = null;
        // The address book is optional: a failure is only logged, and amResponse stays null but is
        // still handed to AddressBookStorage.save below.
        try {
            amResponse = task.runRequest(new NetworkRequestIterationInterface<AddressBookRequest.AddressBookResponse>() {
                @Override
                public AddressBookRequest.AddressBookResponse requestIteration() throws Exception {
                    return new AddressBookRequest(userAgentProvider).execute();
                }
            });
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(SharedFolderUsersSyncTask.class.getName(), () -> e.toString());
        }

        CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
        SQLiteDatabase wd = db.getWritableDatabase();
        wd.beginTransaction();
        try {
            // If saving the address book fails, endTransaction without setTransactionSuccessful
            // rolls back its partial writes, and a fresh transaction is opened so the folder sync
            // can still run and commit on its own.
            try {
                AddressBookStorage.save(amResponse, wd);
            } catch (Exception e) {
                CloudLoggerForJ.cLogT(SharedFolderUsersSyncTask.class.getName(), () -> e.toString());
                wd.endTransaction();
                wd.beginTransaction();
            }

            long folderId = -1;
            // Looks the folder up by lowercased full path, so "/Docs" and "/docs" map to the same
            // row.
            Cursor cursor = wd.query("sharedfoldrsandfiles", new String[]{"_id"}, "fullpathlowcase=?", new String[]{folderPath.toLowerCase()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    folderId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } finally {
                cursor.close();
            }
            // No row yet, so a minimal folder row is created to give the link and invite rows a
            // folderId to point at; parent_folder_id is set to -1.
            if (folderId == -1) {
                ContentValues folder = new ContentValues();
                folder.put("name", CloudFileSystemObject.getNameFromPath(folderPath));
                folder.put("nameLowcase", CloudFileSystemObject.getNameFromPath(folderPath).toLowerCase());
                folder.put("fullpath", folderPath);
                folder.put("fullpathlowcase", folderPath.toLowerCase());
                folder.put("isfolder", 1);
                folder.put("parent_folder_id", -1);

                folderId = wd.insert("sharedfoldrsandfiles", null, folder);
                // SQLiteDatabase.insert returns -1 on error; throwing here leaves the transaction
                // unmarked, so the finally block rolls everything back.
                if (folderId == -1) {
                    throw new Exception("Impossible to create folder in database " + folderPath);
                }
            }

            // All user links for this folder are dropped and rebuilt from the response, so users
            // no longer listed on the server disappear.
            wd.delete("sharedfolderstousers", "folderid=?", new String[]{String.valueOf(folderId)});

            for (String email : response.userRightsInfo.keySet()) {
                SharedFolderUserListRequest.UserInfo userInfo = response.userRightsInfo.get(email);

                ContentValues cv = new ContentValues();

                cv.put("email", email);
                cv.put("uid", userInfo.userId.longValue());
                long userId = -1;

                // Users are shared across folders and keyed by email: an existing row is updated
                // in place and keeps its _id, otherwise a new row is inserted.
                Cursor c = wd.query("sharedfoldersusers", null, "email=?", new String[]{email}, null, null, null);
                try {
                    if (c != null && c.moveToFirst()) {
                        userId = c.getLong(c.getColumnIndex("_id"));
                        // The update must touch exactly one row; zero or several rows matching the
                        // email abort the whole sync.
                        if (wd.update("sharedfoldersusers", cv, "email=?", new String[]{email}) != 1) {
                            throw new Exception("Impossible to update user" + email);
                        }
                    } else {
                        // New users get a null fullname; the update branch does not include
                        // fullname in cv, so that column is left as it was on existing rows.
                        cv.put("fullname", (String) null);
                        userId = wd.insertWithOnConflict("sharedfoldersusers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    if (userId == -1) {
                        throw new Exception("Impossible to get user ID " + email);
                    }

                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                // The same ContentValues is reused for the link row, so it is cleared to keep the
                // email and uid columns out of it.
                cv.clear();

                cv.put("folderid", folderId);
                cv.put("emailid", userId);
                // Rights is a bit mask: bit 1 gives read, 2 write, 4 invite and 8 owner. For
                // example, rights 5 (binary 101) stores read true, write false, invite true and
                // isowner false.
                cv.put("readAccess", (userInfo.rights & 1) > 0);
                cv.put("writeAccess", (userInfo.rights & 2) > 0);
                cv.put("inviteAccess", (userInfo.rights & 4) > 0);
                cv.put("isowner", (userInfo.rights & 8) > 0);

                // CONFLICT_REPLACE makes a repeated folder/user pair overwrite the earlier row
                // instead of failing.
                long id = wd.insertWithOnConflict("sharedfolderstousers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                if (id == -1) {
                    throw new Exception("Impossible to insert data to SHARED_FOLDERS_TO_USERS_LINKS table");
                }
            }

            // Outgoing invites for this folder are replaced wholesale, in the same way as the user
            // links.
            wd.delete("folderinvites", "folderid=?", new String[]{String.valueOf(folderId)});

            // Each response field is copied into the column named beside it; readOnly is derived
            // from bit 1 of accessRights, so a value of 3 stores true.
            for (BaseInviteRequest.InviteEntry inviteEntry : invitesResponse.invites) {
                ContentValues cv = new ContentValues();

                cv.put("folderid", folderId);
                cv.put("token", inviteEntry.inviteId);
                cv.put("ownerUid", inviteEntry.folderId.longValue());
                cv.put("ownerEmail", inviteEntry.ownerEmail);
                cv.put("email", inviteEntry.ownerName);
                cv.put("name", inviteEntry.inviteFolderName);
                cv.put("readOnly", (inviteEntry.accessRights & 1) != 0);
                cv.put("treeId", inviteEntry.revision.getBytes());
                cv.put("sharedFolderName", inviteEntry.token);
                cv.put("folderSize", inviteEntry.mountId.longValue());
                cv.put("isNew", inviteEntry.pending);

                long id = wd.insert("folderinvites", null, cv);

                if (id == -1) {
                    throw new Exception("Impossible to insert data to SHARED_FOLDER_INVITES table");
                }
            }

            // Marks the transaction for commit only after every user and invite row has been
            // written.
            wd.setTransactionSuccessful();

        } finally {

            // Commits if marked successful, otherwise rolls back; this also runs when an exception
            // is on its way out.
            wd.endTransaction();
        }
    }

    /**
     * Publishes an error event tagged with the folder path and logs the exception.
     */
    private void reportFailure(final Exception ex) {
        AppEventsController.publishAppEvent(new MessageErrorEvent(folderPath, ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    /**
     * Publishes a title event for the folder path to signal that the sync completed.
     */
    private void reportSuccess() {
        AppEventsController.publishAppEvent(new TitleEvent(folderPath));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {

        try {

            // Stats the path first so that user data is never written for a path that is not
            // currently a shared folder.
            FileStatResponse fileStat = runRequest(new NetworkRequestIterationInterface<FileStatResponse>() {
                @Override
                public FileStatResponse requestIteration() throws Exception {
                    return new FileStatRequest(userAgentProvider).setPath(folderPath).execute();
                }
            });

            // Anything other than a CloudFolder whose type is SHARED or MOUNT_POINT, such as a
            // plain file or a private folder, raises NoEntryException, which the generic catch
            // below reports as a failure.
            if (!(fileStat.object instanceof CloudFolder) || (((CloudFolder) fileStat.object).folderType != CloudFolder.CloudFolderType.SHARED && ((CloudFolder) fileStat.object).folderType != CloudFolder.CloudFolderType.MOUNT_POINT)) {
                throw new NoEntryException("Invalid folder state!");
            }

            syncSharedFolderUsers(context, this, treeId, folderPath, userAgentProvider);

            ContentResolver resolver = context.getContentResolver();

            // Notifications are sent only after syncSharedFolderUsers returns, so observers read
            // committed data; the path is lowercased and URI-encoded to match the database key.
            FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_USERS_URI, Uri.encode(folderPath.toLowerCase())));
            FileTreeHelper.notifyChangeThrottled(resolver, Uri.withAppendedPath(CloudFilesTreeProvider.SHARED_FOLDER_INVITES_URI, Uri.encode(folderPath.toLowerCase())));

            reportSuccess();

        } catch (final CancelException ex) {
            // Cancellation is rethrown rather than reported, so a cancelled sync publishes neither
            // a success nor a failure event.
            throw ex;
        } catch (final Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            reportFailure(ex);
        }
    }
}
