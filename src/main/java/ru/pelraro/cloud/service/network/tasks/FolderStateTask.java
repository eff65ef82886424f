/*
 * Loads the server state of one folder and publishes a FolderStateLoadedEvent after notifying the
 * folder-info URI. The folder is first read with details and revision through runRequest. Mount
 * points and shared folders then fetch their own tree info and sync their user list; other folders
 * are statted with parent paths to find an enclosing shared folder, whose tree info supplies owner
 * and rights, and folders without one go through onFolderLoaded. If the server reports the path
 * missing, matching local snapshot rows are deleted, and every failure ends with a SettingFailed
 * event.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.cloudapi.api2.TreeInfoRequest;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.SettingFailed;
import ru.pelraro.cloud.service.events.FolderStateLoadedEvent;
import ru.pelraro.cloud.service.sharedfolders.SharedFolderUsersSyncTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderStateTask extends NetworkTask {
    final private String folderPath;

    public FolderStateTask(
            Context context,
            String filePath,
            UserAgentProvider userAgentProvider
    ) {
        super(context, userAgentProvider);
        this.folderPath = filePath;
    }

    /**
     * Получить информацию о папке
     */
    private ReadPathRequest.ReadPathResponse readPath() throws Exception {
        // Asks for details and revision, starting at offset 0.
        final ReadPathRequest readPathRequest = new ReadPathRequest(userAgentProvider);
        readPathRequest.setTreePath(folderPath);
        readPathRequest.setWithDetails(true);
        readPathRequest.setWithRevision(true);
        readPathRequest.setOffset(0L);

        return readPathRequest.execute();
    }

    /**
     * Publishes SettingFailed for the path and logs; unlike other tasks it does not change
     * succeeded.
     */
    protected void onFolderStateFailed(String folderPath, Exception ex) {
        AppEventsController.publishAppEvent(new SettingFailed(folderPath, ex));
        logCrV("sendFolderStateFail " + ex);
        logCrV(ex);
    }

    /**
     * A hook for subclasses that take a folder's rights. This task reports a loaded folder through
     * notifyFolderLoaded and onFolderLoaded and does not call it.
     */
    protected void onFolderRightsLoaded(String path, BaseRevision baseRevision, CloudFolder cloudFolder, UInteger64 folderSize, String ownerEmail, CloudFolder.FolderRights myRights, int keysCount, int childType) {
    }

    /**
     * Default report for a folder without shared context: null size and owner, UNDEFINED rights,
     * zero keys and child type zero. Subclasses may override it.
     */
    protected void onFolderLoaded(String path, BaseRevision baseRevision, CloudFolder cloudFolder) {
        notifyFolderLoaded(path, baseRevision, cloudFolder, null, null, CloudFolder.FolderRights.UNDEFINED, 0, 0);
    }

    protected void notifyFolderLoaded(String path, BaseRevision baseRevision, CloudFolder cloudFolder, UInteger64 folderSize, String ownerEmail, CloudFolder.FolderRights myRights, int keysCount, int childType) {
        final ContentResolver cr = context.getContentResolver();
        // The URI key is the lowercased path of the returned folder, encoded as one path segment,
        // so observers of that folder's info are notified through the throttled helper.
        String filename = cloudFolder.getPath().toLowerCase();
        Uri notify = Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_INFO_URI, Uri.encode(filename));
        FileTreeHelper.notifyChangeThrottled(cr, notify);

        AppEventsController.publishAppEvent(new FolderStateLoadedEvent(path, baseRevision, cloudFolder, folderSize, ownerEmail, myRights, keysCount, childType));
        logCrV("sendFolderStateSuccess");
    }

    @Override
    public boolean beforeExecute() {
        return true;
    }

    @Override
    public void execute() throws CancelException {
        try {
            // Only this read goes through runRequest; the tree info and stat requests below are
            // executed directly.
            final ReadPathRequest.ReadPathResponse readPathResponse = runRequest(this::readPath);

            CloudFolder readPathCloudFolder = readPathResponse.snapshot;
            if (readPathCloudFolder.folderType == CloudFolder.CloudFolderType.MOUNT_POINT || readPathCloudFolder.folderType == CloudFolder.CloudFolderType.SHARED) {
                // Mount points and shared folders carry their own tree id, which is used for the
                // tree info request.
                final TreeInfoRequest treeInfo = new TreeInfoRequest(readPathCloudFolder.treeId, userAgentProvider);
                final TreeInfoRequest.TreeInfoResponse treeInfoResponse = treeInfo.execute();

                // User sync runs before the event; if it throws, no loaded event is sent and the
                // catch reports SettingFailed instead.
                SharedFolderUsersSyncTask.syncSharedFolderUsers(context, this, readPathCloudFolder.treeId, readPathCloudFolder.getPath(), userAgentProvider);
                // Only this branch passes a folder size; keysCount is -1 and childType is the
                // GENERIC ordinal.
                notifyFolderLoaded(folderPath, readPathResponse.revision, readPathResponse.snapshot,
                        treeInfoResponse.folderSize, treeInfoResponse.ownerEmail, treeInfoResponse.myRights,
                        -1, CloudFolder.ChildType.GENERIC.ordinal());
            } else {
                final FileStatRequest statRequest = new FileStatRequest(userAgentProvider);
                final FileStatResponse statResponse = statRequest.setPath(folderPath).addParentPaths(true).execute();

                // A non-null parentSharedFolder means the folder lies inside a shared folder,
                // whose tree supplies owner and rights.
                final CloudFolder parentKey = statResponse.parentSharedFolder;
                if (parentKey != null) {
                    final TreeInfoRequest treeInfo = new TreeInfoRequest(parentKey.treeId, userAgentProvider);
                    final TreeInfoRequest.TreeInfoResponse treeInfoResponse = treeInfo.execute();

                    // The read snapshot takes its folder type from the stat result and drops its
                    // parent before being reported, with null size, zero keys and the child type
                    // from stat.
                    final CloudFolder res = readPathResponse.snapshot.withFolderType(((CloudFolder)statResponse.object).folderType).withoutParent();
                    notifyFolderLoaded(folderPath, readPathResponse.revision, res,
                            null, treeInfoResponse.ownerEmail, treeInfoResponse.myRights, 0,
                            statResponse.childType);
                } else {
                    onFolderLoaded(folderPath, readPathResponse.revision, readPathResponse.snapshot);
                }
            }
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            // NoEntryException means the server has no object at this path, so local rows for it
            // are removed.
            if (ex instanceof NoEntryException) {
                try {
                    // remove all files with the same name
                    final SQLiteDatabase db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
                    final ContentResolver contentResolver = context.getContentResolver();

                    final String name = CloudFileSystemObject.getName(folderPath);
                    final String parentPath = CloudFolder.getParentOfPath(folderPath);

                    // Matches case-insensitively through the lowercase columns and deletes every
                    // entry with this name in the parent folder, whether file or folder.
                    String sql = "DELETE FROM foldersnapshottable WHERE parent_folder_id IN (SELECT _id FROM foldertable WHERE fullpathlowcase=?) AND nameLowcase=?";
                    final String[] whereArgs = new String[]{
                            parentPath.toLowerCase(),
                            name.toLowerCase()
                    };
                    db.execSQL(sql, whereArgs);

                    // The parent's content URI is notified, since it is the parent's listing that
                    // lost entries.
                    Uri notify = Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_CONTENT_URI, Uri.encode(parentPath.toLowerCase()));
                    FileTreeHelper.notifyChangeThrottled(contentResolver, notify);
                } catch (Exception dex) {
                    // Cleanup errors are only logged; the failure event below is still sent.
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> dex.toString());
                }
            }
            // Sent for every exception, including NoEntryException after the cleanup.
            onFolderStateFailed(folderPath, ex);
        }
    }
}
