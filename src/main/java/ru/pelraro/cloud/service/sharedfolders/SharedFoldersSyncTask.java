/*
 * Rebuilds the local list of shared and mounted folders, weblinked items and incoming invites from
 * several server responses. execute fetches the address book, which is optional, then the incoming
 * invites, the shared and mounted folder lists and the weblink list. It merges the folders into
 * one map keyed by path, stats weblinked paths found in neither folder list, and writes everything
 * in a single database transaction. Incoming invites are fully replaced, but a token whose state
 * was nonzero before the sync is stored with state 1 afterwards. Observers are notified only after
 * the transaction ends, and one success or failure event is published.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import addressbook.AddressBookStorage;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.cloudapi.api2.MultistatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.IncomingInvitesRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.MountedFoldersListRequest;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.SharedFoldersListRequest;
import ru.pelraro.cloud.net.cloudapi.mail.AddressBookRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.PauseEvent;
import ru.pelraro.cloud.service.events.TaskErrorEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.weblink.WeblinkList$Response;
import ru.pelraro.cloud.service.network.tasks.weblink.WeblinkListTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SharedFoldersSyncTask extends NetworkTask {

	public SharedFoldersSyncTask(Context context, UserAgentProvider userAgentProvider) {
		super(context, userAgentProvider);
	}

	/**
	 * Publishes a task error event carrying the exception and logs it.
	 */
	private void reportFailure(Exception ex) {
		AppEventsController.publishAppEvent(new TaskErrorEvent(ex));
		logCrV("sendFail " + ex);
        logCrV(ex);
	}

	/**
	 * Publishes a pause event on success and logs it.
	 */
	private void reportSuccess() {
		AppEventsController.publishAppEvent(new PauseEvent());
		logCrV("sendSuccess");
	}

	@Override
	public void execute() throws CancelException {
        try {

            // A failed address-book fetch is only logged; amResponse stays null and the sync goes
            // on.
            AddressBookRequest.AddressBookResponse amResponse = null;
            try {
                amResponse = runRequest(new NetworkRequestIterationInterface<AddressBookRequest.AddressBookResponse>() {
                    @Override
                    public AddressBookRequest.AddressBookResponse requestIteration() throws Exception {
                        return new AddressBookRequest(userAgentProvider).execute();
                    }
                });
            } catch (Exception e) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            }

			// Failures in the invite, shared-list or mounted-list requests are not caught here;
			// they reach the outer catch and become a failure event with nothing written.
			final BaseInviteRequest.BaseInviteRequestResponse invitesResponse = runRequest(new NetworkRequestIterationInterface<BaseInviteRequest.BaseInviteRequestResponse>() {
				@Override
				public BaseInviteRequest.BaseInviteRequestResponse requestIteration() throws Exception {
					return new IncomingInvitesRequest(userAgentProvider).execute();
				}
			});

			SharedFoldersListRequest.SharedFoldersListResponse sharedFoldersListResponse = runRequest(new NetworkRequestIterationInterface<SharedFoldersListRequest.SharedFoldersListResponse>() {
				@Override
				public SharedFoldersListRequest.SharedFoldersListResponse requestIteration() throws Exception {
					return new SharedFoldersListRequest(userAgentProvider).execute();
				}
			});

			MountedFoldersListRequest.MountedFoldersListResponse mountedFoldersListResponse = runRequest(new NetworkRequestIterationInterface<MountedFoldersListRequest.MountedFoldersListResponse>() {
				@Override
				public MountedFoldersListRequest.MountedFoldersListResponse requestIteration() throws Exception {
					return new MountedFoldersListRequest(userAgentProvider).execute();
				}
			});

			WeblinkList$Response listResponse;

			// A 404 from the weblink list is treated as "no links": an empty response with status
			// 200 is built so the merge below runs with nothing to add. Any other request error is
			// rethrown.
			try {
				listResponse = runRequest(new NetworkRequestIterationInterface<WeblinkList$Response>() {
					@Override
					public WeblinkList$Response requestIteration() throws Exception {
						return new WeblinkListTask(userAgentProvider).execute();
					}
				});
			} catch (RequestException e) {
				if (e.statusCode == 404) {
					listResponse = new WeblinkList$Response();
					listResponse.httpStatusCode = HttpURLConnection.HTTP_OK;
					listResponse.links = new HashMap<>();
				} else {
					throw e;
				}
			}

			// Keys are lowercased ids; when the same id appears in both lists, the mounted entry
			// added second replaces the shared one.
			Map<String, CloudFileSystemObject> folders = new HashMap<>();

			for (String id : sharedFoldersListResponse.sharedFolders.keySet()) {
				CloudFolder folder = sharedFoldersListResponse.sharedFolders.get(id);
				folders.put(id.toLowerCase(), folder);
			}

			for (String id : mountedFoldersListResponse.mountedFolders.keySet()) {
				MountedFoldersListRequest.MountedFolder folder = mountedFoldersListResponse.mountedFolders.get(id);
				folders.put(id.toLowerCase(), folder);
			}

			// Collects weblinked paths that are in neither folder list, to be resolved by one
			// multistat request.
			List<String> linkedFolderPaths = new ArrayList<>();

			// A link whose lowercase id is already a shared or mounted folder replaces that map
			// entry with the folder's trash() result.
			for (String id : listResponse.links.keySet()) {
				String lowerCaseId = id.toLowerCase();
				if (sharedFoldersListResponse.sharedFolders.containsKey(lowerCaseId)) {
					folders.put(lowerCaseId, sharedFoldersListResponse.sharedFolders.get(lowerCaseId).trash());
				} else if (mountedFoldersListResponse.mountedFolders.containsKey(lowerCaseId)) {
					folders.put(lowerCaseId, mountedFoldersListResponse.mountedFolders.get(lowerCaseId).trash());
				} else {
					String value = listResponse.links.get(id);
					// Strips one trailing slash from the link value and from the id, for example
					// "/Docs/" becomes "/Docs", while a lone "/" is kept because its length is 1.
					if (value.length() > 1 && value.charAt(value.length() - 1) == '/') {
						value = value.substring(0, value.length() - 1);
					}
					if (id.length() > 1 && id.charAt(id.length() - 1) == '/') {
						id = id.substring(0, id.length() - 1);
					}
					// The path to stat joins the parent directory of the link id with the last
					// name component of the link value.
					String folderPathname = CloudFileSystemObject.getNameFromPath(value);
					linkedFolderPaths.add(CloudFileSystemObject.joinPath(CloudFileSystemObject.getParentDirectorySafe(id), folderPathname));
				}
			}

			// The multistat call is skipped when no link needs resolving.
			if (linkedFolderPaths.size() > 0) {
                MultistatRequest.MultistatResponse multistatResponse = runRequest(new NetworkRequestIterationInterface<MultistatRequest.MultistatResponse>() {
                    @Override
                    public MultistatRequest.MultistatResponse requestIteration() throws Exception {
                        return (MultistatRequest.MultistatResponse) new MultistatRequest(userAgentProvider).addPaths(linkedFolderPaths).execute();
                    }
                });

                // Results are keyed by their own getPath(), with folders and files both stored
                // through trash(); objects of any other type are ignored.
                for (CloudFileSystemObject folder : multistatResponse.objects) {
					if (folder instanceof CloudFolder) {
                        CloudFolder fullFolder = ((CloudFolder) folder).trash();
                        folders.put(folder.getPath(), fullFolder);
					} else if (folder instanceof CloudFile) {
                        CloudFile fullFile = ((CloudFile) folder).trash();
                        folders.put(folder.getPath(), fullFile);
					}
				}
			}

			CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
			SQLiteDatabase wd = db.getWritableDatabase();

			// Everything below runs in one transaction, so the snapshot and the invites are
			// committed together or not at all.
			wd.beginTransaction();
			try {
				// A failed address-book save is rolled back by ending the transaction unmarked,
				// and a new transaction is started so the rest can still commit.
				try {
                    AddressBookStorage.save(amResponse, wd);
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    wd.endTransaction();
                    wd.beginTransaction();
                }
				// The merged objects are written to the table named by the literal, and
				// updateSnapshotTable is then called with that table and sharedfoldrsandfiles.
				FileSnapshotTableWriter.writeSnapshot(folders.values(), wd, "sflt_askjagskw11wdkasgd", -1);
				FileSnapshotTableWriter.updateSnapshotTable(true, wd, "sharedfoldrsandfiles", "sflt_askjagskw11wdkasgd", new FileSnapshotTableWriter.TableUpdateTimings(), -1);

				// Before the wipe, remembers the tokens of invites whose state is not 0, so that
				// their state survives the rewrite.
				final Set<String> newInvites = new HashSet<>();
				Cursor c = wd.query("sharedfolderincominginvites", new String[]{"token"}, "state IS NOT ?", new String[]{String.valueOf(0)}, null, null, null);
				try {
					if (c.moveToFirst()) {
						int index = c.getColumnIndex("token");
						do {
							newInvites.add(c.getString(index));
						} while (c.moveToNext());
					}
				} finally {
					c.close();
				}

				// Every incoming invite row is deleted, so invites the server no longer returns
				// are dropped.
				int deleted = wd.delete("sharedfolderincominginvites", null, null);
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "Deleted rows count = " + deleted);

				// The mapping of columns matches the outgoing-invite rows written in
				// SharedFolderUsersSyncTask, minus folderid and plus state.
				for (BaseInviteRequest.InviteEntry entry : invitesResponse.invites) {
					ContentValues cv = new ContentValues();
					cv.put("token", entry.inviteId);
					cv.put("ownerUid", entry.folderId.longValue());
					cv.put("ownerEmail", entry.ownerEmail);
					cv.put("email", entry.ownerName);
					cv.put("name", entry.inviteFolderName);
					cv.put("readOnly", (entry.accessRights & 1) != 0);
					cv.put("treeId", entry.revision.getBytes());
					cv.put("sharedFolderName", entry.token);
					cv.put("folderSize", entry.mountId.longValue());
					cv.put("isNew", entry.pending);
					// A token seen with a nonzero state before the sync is stored with state 1,
					// and any other token gets 0. For example, a token "t1" previously at state 2
					// is re-inserted at state 1.
					if (newInvites.contains(entry.inviteId)) {
						cv.put("state", 1);
					} else {
						cv.put("state", 0);
					}
					wd.insert("sharedfolderincominginvites", null, cv);
				}

				wd.setTransactionSuccessful();
			} catch (Exception ex) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
				throw ex;
			} finally {
				wd.endTransaction();
			}

			ContentResolver resolver = context.getContentResolver();

            // The three list URIs are notified after the commit so that observers reload the
            // shared folders, the shared files and the incoming invites.
            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.INCOMING_INVITES_URI);
            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.SHARED_FOLDERS_LIST_URI);
            FileTreeHelper.notifyChangeThrottled(resolver, CloudFilesTreeProvider.SHARED_FILES_AND_FOLDERS_LIST_URI);

			reportSuccess();

		} catch (final Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
			reportFailure(ex);
		}
	}
}
