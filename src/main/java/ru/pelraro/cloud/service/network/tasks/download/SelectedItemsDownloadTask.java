/*
 * Turns a stored selection into download entries for the base multiple-download task. loadFiles
 * reads the selection rows from the CloudSdk singleton, using the gallery query when the id is a
 * gallery selection and the general query otherwise. A folder row has its server tree fetched with
 * a ReadPathRequest and expanded by collectFiles into localFolder. A file row is wrapped in a
 * CloudFile, registered with addDownloadEntity, and its size is added to totalSize. The cursor is
 * obtained before the try and closed in its finally.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.CursorUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SelectedItemsDownloadTask extends BaseMultipleDownloadFilesTask {
    /**
     * Key of the selection to read; it also decides which of the two CloudSdk queries loadFiles
     * runs.
     */
    private final long selectionId;
    private final Provider<RemoteParams> remoteParamsProvider;

    public SelectedItemsDownloadTask(
            Context context,
            int id,
            long selectionId,
            String targetDir,
            boolean getAttrs,
            boolean notify,
            UserAgentProvider userAgentProvider,
            Provider<RemoteParams> remoteParamsProvider
    ) {
        super(context, id, notify, targetDir, userAgentProvider);
        this.selectionId = selectionId;
        // Stored in the inherited needAttributes field, which this class never reads itself.
        needAttributes = getAttrs;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    protected void loadFiles() throws Exception {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "execute: start");
        Cursor selectionCursor = null;
        CloudSdk cloud = CloudSdk.Companion.getInstance();
        boolean isGallerySelection = cloud.isGallerySelectionId(selectionId);

        if (isGallerySelection) {
            selectionCursor = cloud.getGallerySelectedItems(selectionId);
        } else {
            selectionCursor = cloud.getAllSelectedItems(selectionId, true);
        }

        try {
        // The do-while reads the first row unconditionally, so an empty selection cursor returns
        // before it.
        if (!selectionCursor.moveToFirst()) {
            return;
        }

        do {
            // Columns are looked up by name on every row; getColumnIndex gives -1 for an absent
            // column, and the cursor getters then reject that index.
            boolean isfolder = selectionCursor.getInt(selectionCursor.getColumnIndex("isfolder")) != 0;
            String name = selectionCursor.getString(selectionCursor.getColumnIndex("name"));
            // The row's parent fullpath joined with its name; it is final because the anonymous
            // request below captures it.
            final String path = CloudFileSystemObject.joinPath(selectionCursor.getString(selectionCursor.getColumnIndex("fullpath")), name);
            byte[] sha1 = selectionCursor.getBlob(selectionCursor.getColumnIndex("sha1"));
            int attributes = selectionCursor.getInt(selectionCursor.getColumnIndex("attributes"));
            int mimeType = selectionCursor.getInt(selectionCursor.getColumnIndex("mime_type"));
            // Scaled by 1000 into the milliseconds java.util.Date takes, e.g. a stored 1700000000
            // becomes 1700000000000.
            long modifiedTime = selectionCursor.getLong(selectionCursor.getColumnIndex("modified_time")) * 1_000L;
            long size = selectionCursor.getLong(selectionCursor.getColumnIndex("size"));

            if (isfolder) {
                //Folder
                ReadPathRequest.ReadPathResponse resp = executeRequest2(new NetworkRequestIterationInterface<ReadPathRequest.ReadPathResponse>() {
                    @Override
                    public ReadPathRequest.ReadPathResponse requestIteration() throws Exception {
                        ReadPathRequest req = new ReadPathRequest(userAgentProvider);
                        req.setTreePath(path);
                        req.setRequestedVersion(0xFFFFFFFFL);
                        return req.executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return SelectedItemsDownloadTask.this.isCancelled();
                            }
                        });
                    }
                });
                // The stored quota is updated only when both space figures are present and the
                // remote configuration has not disabled space updates.
                if (resp.usedSpace != null && resp.totalSpace != null && !remoteParamsProvider.get().isSpaceInfoUpdateDisabled())
                    Preferences.getInstance().setSpaceInfo(resp.usedSpace, resp.totalSpace);
                // The whole returned snapshot goes to the inherited collectFiles; this branch does
                // not add to totalSize itself, unlike the file branch.
                collectFiles(resp.snapshot, localFolder);
            } else {
                //File
                CloudFile f = new CloudFile(attributes, name, new Date(modifiedTime), null,
                        new UInteger64(size), sha1, mimeType);
                // Entries are keyed by the full cloud path.
                addDownloadEntity(path, new FileInfo(path, localFolder, f));
                totalSize += size;
            }
        } while (selectionCursor.moveToNext());
        } finally {
        // Closing happens in finally, so it also runs when the loop throws or returns early.
        CursorUtils.close(selectionCursor);
        }
    }
}
