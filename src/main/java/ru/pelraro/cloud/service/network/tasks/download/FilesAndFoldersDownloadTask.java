/*
 * Downloads a set of files plus the contents of a set of folders. The constructor registers every
 * listed file with the base class at once, adding up sizes and counting marked files. loadFiles
 * later reads each folder's tree from the server and passes the snapshot to collectFiles under the
 * base class's localFolder. Cancellation is checked before and after each folder, and any
 * server-reported space usage is saved unless remote parameters disable that.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;

import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public class FilesAndFoldersDownloadTask extends BaseMultipleDownloadFilesTask {
    private final Map<String, CloudFolder> folders;
    private final Provider<RemoteParams> remoteParamsProvider;

    public FilesAndFoldersDownloadTask(Context appContext, int downloadType, Map<String, CloudFile> files, Map<String, CloudFolder> folders,
                                       String localPath, boolean repeating, boolean isInfectedOnly, UserAgentProvider userAgentProvider, Provider<RemoteParams> remoteParamsProvider) {
        super(appContext, downloadType, isInfectedOnly, localPath, userAgentProvider);
        // Each map value and its size must be non-null, or this throws NullPointerException.
        // Example: files of 10 and 20 bytes add 30 to totalSize and register two entries keyed by
        // their map keys.
        for (String key : files.keySet()) {
            CloudFile f = files.get(key);
            // Marked files are counted into infectedCount as they are registered.
            if (f.isMarked()) {
                ++infectedCount;
            }
            totalSize += f.size.longValue();
            addDownloadEntity(key, new FileInfo(key, localPath, files.get(key)));
        }
        this.folders = folders;
        this.keepRepeating = repeating;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    protected void loadFiles() throws Exception {
        // Folders are processed one request at a time, in the map's key order.
        for (String key : folders.keySet()) {
            if (isCancelled()) {
                // Each cancellation check calls finishCancelled before throwing CancelException,
                // so the base class is told before the task unwinds.
                finishCancelled();
                throw new CancelException();
            }
            final CloudFolder f = folders.get(key);
            ReadPathRequest.ReadPathResponse response = executeRequest2(new NetworkRequestIterationInterface<ReadPathRequest.ReadPathResponse>() {
                @Override
                public ReadPathRequest.ReadPathResponse requestIteration() throws Exception {
                    ReadPathRequest readPathRequest = new ReadPathRequest(userAgentProvider);
                    readPathRequest.setTreePath(f.getPath());
                    readPathRequest.setRequestedVersion(0xFFFFFFFFL);

                    // The cancel callback delegates to the task, so the request can stop
                    // mid-transfer once the task is cancelled.
                    return readPathRequest.executeSync(
                            new CancelInterface() {
                                @Override
                                public boolean isCancelled() {
                                    return FilesAndFoldersDownloadTask.this.isCancelled();
                                }
                            }
                    );
                }
            });

            // Space info is saved only when both values are present and the remote flag does not
            // disable updates.
            if (response.usedSpace != null && response.totalSpace != null && !remoteParamsProvider.get().isSpaceInfoUpdateDisabled()) {  // if space information is provided in response then save it
                Preferences.getInstance().setSpaceInfo(response.usedSpace, response.totalSpace);
            }

            // Folder files are added under the same localFolder used for the individually listed
            // files.
            collectFiles(response.snapshot, localFolder);
            // Rechecked after collecting, so a cancel during collection stops the loop before the
            // next folder's request.
            if (isCancelled()) {
                finishCancelled();
                throw new CancelException();
            }
        }
    }
}
