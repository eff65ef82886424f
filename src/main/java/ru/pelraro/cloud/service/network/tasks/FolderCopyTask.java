/*
 * Copies a set of cloud files and whole folders into a destination folder and reports progress
 * through copy events. execute first reads each source folder from the server and flattens it with
 * collectFiles into the files map, adding to the total. It then copies each entry with copyFile,
 * which resolves the destination folder, skips paths listed in existingNames, creates the local
 * blob and registers the file in CloudSdk. A remote flag picks the newer copy method, which
 * mirrors the source folder structure and creates folders while collecting, or the older one,
 * which resolves every destination from destinationRoot and the file name. The shared progress
 * counter advances once for each file that is copied or skipped.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.GroupCopyException;
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.LongHolder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderCopyTask extends FileUploadBaseTask {
    /**
     * Map from path key to source file; not final because execute replaces a null map, and
     * collectFiles adds every file found in the source folders.
     */
    private Map<String, CloudFile> files;

    private final Map<String, CloudFolder> folders;
    final int notificationId;
    private final String sourceRoot;
    private final String destinationRoot;
    /**
     * Lower-cased full destination paths that must not be copied again; null means no file is
     * skipped.
     */
    private final Set<String> existingNames;

    /**
     * Caches the folder id for each destination path, so getOrCreateFolderId runs once per folder.
     */
    private final Map<String, Long> folderIds = new HashMap<>();
    private final Provider<RemoteParams> remoteParamsProvider;
    /**
     * Same value as sourceRoot; it is cut from source parent paths to get the part appended to
     * destinationRoot.
     */
    private final String sourcePrefix;

    /**
     * Shared cancel check used by folder creation requests.
     */
    private final CancelInterface cancelCheck = new CancelInterface() {
        @Override
        public boolean isCancelled() {
            return FolderCopyTask.this.isCancelled();
        }
    };

    public FolderCopyTask(
            Context context,
            int notificationId,
            Map<String, CloudFile> files,
            Map<String, CloudFolder> folders,
            String sourceRoot,
            String destinationRoot,
            HashSet<String> existingNames,
            Provider<RemoteParams> remoteParamsProvider,
            UserAgentProvider userAgentProvider
    ) {
        super(context, userAgentProvider);
        this.notificationId = notificationId;
        this.files = files;
        this.folders = folders;
        this.sourceRoot = sourceRoot;
        this.remoteParamsProvider = remoteParamsProvider;
        this.sourcePrefix = sourceRoot;
        this.destinationRoot = destinationRoot;
        this.keepRepeating = true;

        this.existingNames = existingNames;
    }

    private void copyFile(
            final ContentResolver cr,
            final SQLiteDatabase db,
            CloudFile file,
            final LongHolder currentProgress,
            final long totalProgress
    ) throws Exception {

        // With the newer method, the source prefix is cut from the file's parent location and the
        // rest is joined under destinationRoot: a parent of /src/a/b with prefix /src leaves /a/b.
        // The older method takes the parent of destinationRoot joined with the file name.
        String realPath = remoteParamsProvider.get().getNewCopyMethodEnabled() ?
            CloudFileSystemObject.joinPath(
                    destinationRoot,
                    file.getParentLocation().substring(sourcePrefix.length()))
                :
            CloudFileSystemObject.getParentDirectorySafe(CloudFileSystemObject.joinPath(destinationRoot, file.name));

        // A null destination skips the file without advancing progress.
        if (realPath == null) {
            return;
        }

        // Matching is case-insensitive on the full destination path; a skipped file still counts
        // toward progress so that the total can be reached.
        if (existingNames != null && existingNames.contains(CloudFileSystemObject.joinPath(realPath, file.name).toLowerCase())) {
            currentProgress.value++;
            sendCopyProgress(currentProgress.value, totalProgress, notificationId);
            return;
        }

        Long folderId = folderIds.get(realPath);
        if (folderId == null) {
            folderId = getOrCreateFolderId(db, realPath);
            folderIds.put(realPath, folderId);
        }

        try {
            final CloudFile finalFile = file;
            final String finalPath = realPath;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFile " + finalPath + "   " + finalFile.name);

            // The blob step gets a cancel check that never cancels, so a file already in progress
            // is finished; cancellation is checked only between files in execute.
            if (createDefaultBlob(
                    cr,
                    db,
                    file.name,
                    file.size.longValue(),
                    file.date.getTime(),
                    realPath,
                    file.data,
                    new CancelInterface() {
                        @Override
                        public boolean isCancelled() {
                            return false;
                        }
                    },
                    false,
                    true,
                    remoteParamsProvider.get().getNewCopyMethodEnabled()
            ).wasCreated) {
                // The file is registered in CloudSdk only when the blob was newly created; the
                // date is converted from milliseconds to seconds, so 1,500,000 ms becomes 1500.
                CloudSdk.Companion.getInstance().createFle(
                        remoteParamsProvider.get().getNewCopyMethodEnabled() ? realPath : destinationRoot,
                        file.name,
                        file.size.longValue(),
                        TimeUnit.SECONDS.convert(file.date.getTime(), TimeUnit.MILLISECONDS),
                        file.data,
                        file.hash,
                        true
                );
            }
        } catch (Exception e) {
            // Any failure is wrapped together with the full file map, the skip set and the failing
            // destination path, and execute then reports it as a copy failure.
            throw new GroupCopyException(this.files, this.existingNames, CloudFileSystemObject.joinPath(realPath, file.name), e);
        }

        currentProgress.value++;
        sendCopyProgress(currentProgress.value, totalProgress, notificationId);
    }

    private void createFolder(String name) throws Exception {
        // Runs the folder creation through TasksExecutor with its Wi-Fi flag set to false.
        TasksExecutor.executeRequestWithWifiFlag(context, () -> createFolderSync(name), false);
    }

    private CreateFolderRequest.CreateFolderResponse createFolderSync(String folderPath) throws Exception {
        CreateFolderRequest request = new CreateFolderRequest(userAgentProvider);
        request.setFolderName(folderPath);
        return request.executeSync(cancelCheck);
    }

    /**
     * Walks a server snapshot of a folder recursively, adding each file under path joined with the
     * folder names, and returns how many files it added; a folder with two files and a subfolder
     * holding three returns 5. Under the newer method, each visited folder is also created
     * remotely and as a local snapshot directory before its children are visited, so empty folders
     * still get created.
     */
    private int collectFiles(Map<String, CloudFile> result, CloudFolder source, String path) throws Exception {
        if (remoteParamsProvider.get().getNewCopyMethodEnabled()) {
            String sourcePath = CloudFileSystemObject.joinPath(
                    this.destinationRoot,
                    source.getParentFolderPath().substring(sourcePrefix.length())
            );
            createFolder(
                    CloudFileSystemObject.joinPath(sourcePath, source.name)
            );
            FileUtils.createLocalSnapshotDir(sourcePath, source.name);
        }

        int n = 0;

        path = CloudFileSystemObject.joinPath(path, source.name);

        for (CloudFileSystemObject object : source.children) {
            // Cancellation is checked before and after each child and after each recursion, so a
            // cancel stops the walk between entries by throwing CancelException.
            if (isCancelled()) throw new CancelException();
            if (object instanceof CloudFolder) {
                n += collectFiles(result, ((CloudFolder) object), path);
                if (isCancelled()) throw new CancelException();
            } else if (object instanceof CloudFile) {
                CloudFile file = (CloudFile) object;
                result.put(CloudFileSystemObject.joinPath(path, file.name), file);
                n++;
            }
            if (isCancelled()) throw new CancelException();
        }

        return n;
    }

    @Override
    public void execute() throws CancelException {
        final SQLiteDatabase db;
        final ContentResolver cr;

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute");

        db = CloudFilesTreeDatabase.getInstance(context).getWritableDatabase();
        cr = context.getContentResolver();

        long totalProgress;
        try {
            // A null file list is allowed and is replaced with an empty map before folders add to
            // it.
            if (files == null) {
                files = new HashMap<>();
            }
            totalProgress = files.size();
            if (folders != null) {
                for (final String path : folders.keySet()) {
                    if (isCancelled()) throw new CancelException();

                    final CloudFolder folder = folders.get(path);

                    ReadPathRequest.ReadPathResponse response = runRequest(() -> {
                        ReadPathRequest request = new ReadPathRequest(userAgentProvider);
                        request.setTreePath(folder.getPath());
                        request.setRequestedVersion(4294967295L);
                        return request.executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return FolderCopyTask.this.isCancelled();
                            }
                        });
                    });
                    // Files are counted as they are collected, so totalProgress covers the initial
                    // files plus every file found inside the folders.
                    totalProgress += collectFiles(files, response.snapshot, sourceRoot);
                }
            }
        } catch (CancelException e1) {
            CloudLoggerForJ.cLogT(getClass().getName(), e1::toString);
            return;
        } catch (final Exception e1) {
            CloudLoggerForJ.cLogT(getClass().getName(), e1::toString);
            // Any other preparation error, such as a failed folder read, is reported as a prepare
            // failure, and no file is copied.
            this.sendCopyPrepareFail(e1, notificationId);
            return;
        }

        final LongHolder currentProgress = new LongHolder(0);

        try {
            // Announces the total before copying starts, with progress at 0.
            this.sendCopyPrepareSuccess(currentProgress.value, totalProgress, notificationId, sourceRoot);

            if (isCancelled()) throw new CancelException();

            for (final String file : files.keySet()) {
                if (isCancelled()) throw new CancelException();
                copyFile(cr, db, files.get(file), currentProgress, totalProgress);
            }

            this.sendCopySuccess(notificationId, sourceRoot);
        } catch (CancelException e) {
            final CancelException e2 = e;
            CloudLoggerForJ.cLogT(getClass().getName(), e2::toString);
        } catch (final Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            this.sendCopyFail(e, notificationId);
        }
    }
}
