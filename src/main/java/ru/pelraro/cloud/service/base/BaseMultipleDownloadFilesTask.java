/*
 * Downloads a set of cloud files one after another as a single task and reports list, progress,
 * failure, cancellation and result through app events. A subclass fills the shared files map,
 * totalSize and infectedCount in loadFiles; collectFiles and addDownloadEntity are the helpers for
 * that. execute then rejects marked files unless they are allowed, checks free space, publishes
 * the file list and tags the file hashes with a transaction id. It then runs one download task per
 * file, folding each file's percentage into an overall figure, and writes the gathered download
 * entities to the per-user database after the loop.
 */
package ru.pelraro.cloud.service.base;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.CodeEvent;
import ru.pelraro.cloud.service.events.DownloadFilesBatch;
import ru.pelraro.cloud.service.events.DownloadProgressEvent;
import ru.pelraro.cloud.service.events.FailureEvent2;
import ru.pelraro.cloud.service.events.FilesEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.download.ListenableDownloadTask;
import ru.pelraro.cloud.service.network.tasks.download.DownloadTaskFactory;
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.cache3.DownloadCache;

import config.Configurable;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class BaseMultipleDownloadFilesTask extends NetworkTask {

    /**
     * Identifies this task in every event it publishes, so listeners can tell concurrent batches
     * apart.
     */
    protected final int taskId;
    /**
     * Folder whose free space is checked before downloading; when null, the download cache
     * directories are checked instead.
     */
    protected final String localFolder;
    /**
     * When false, execute ends with an InfectedAvailableException if any collected file is marked.
     */
    private final boolean allowInfected;
    /**
     * Keyed by cloud path, so a repeated path keeps only the last FileInfo; HashMap iteration
     * order sets the download order and the file numbers.
     */
    protected final Map<String, FileInfo> files = new HashMap<>();
    /** Whether the files' attributes were asked for along with them; kept as the subclass sets it. */
    protected boolean needAttributes = false;
    /**
     * Counts collected files whose isMarked() is true; they are still added to the batch.
     */
    protected int infectedCount = 0;
    /**
     * Sum of file sizes in bytes; compared with free space and used as the divisor for overall
     * progress.
     */
    protected long totalSize = 0;
    /**
     * Bytes of files already processed, whether they succeeded or failed; grows only while
     * totalSize is nonzero.
     */
    private long downloadedSize = 0;
    /**
     * Held so that cancel() can stop the download in flight, not only the loop between files.
     */
    private ListenableDownloadTask mCurrentTask;
    /**
     * Rows collected alongside the files map and inserted in one call once every file has been
     * processed.
     */
    private List<DownloadEntity> entities = new ArrayList<>();

    public BaseMultipleDownloadFilesTask(Context context,
                           int taskId, boolean allowInfected,
                           String localFolder,
                           UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.taskId = taskId;
        this.allowInfected = allowInfected;
        this.localFolder = localFolder;
    }

    /**
     * Must fill files, totalSize and infectedCount before execute continues; an exception thrown
     * here ends the task through finishWithError.
     */
    protected abstract void loadFiles() throws Exception;

    /**
     * The sticky progress event is taken back first, so subscribers stop seeing the last progress
     * once the failure arrives.
     */
    private void reportError(Exception e) {
        AppEventsController.takeEventSticky(DownloadProgressEvent.class);
        publishError(new FailureEvent2(taskId, e));
    }

    private void onFileProgress(BaseMultipleDownloadFilesTask.FileInfo info, int fileNumber, String cloudPath, int pcntDownloaded) {
        // Multiplies before dividing to keep integer precision: with 300 bytes done, a 200-byte
        // file at 50% and totalSize 1000, (30000 + 10000) / 1000 gives 40.
        int progress = (int) ((downloadedSize * 100 + info.file.size.longValue() * pcntDownloaded) / totalSize);
        sendProgress(cloudPath, info.file, fileNumber, files.size(), progress, totalSize);
    }

    private void publishFileList() {
        // Sent once, before any download starts, with every FileInfo in the batch.
        AppEventsController.publishAppEvent(new DownloadFilesBatch(taskId, files.values()));
    }

    private void sendProgress(String cloudPath, CloudFile file, int fileNumber, int totalFiles, int progress, long totalSize) {
        publishProgress(new DownloadProgressEvent(taskId, cloudPath, file, fileNumber, totalFiles, progress, totalSize));
    }

    /**
     * Converts each file's data value to a hex string with SHA1.SHA1toHEXString and assigns the
     * batch's transaction id to all of them in the download cache; an empty collection makes no
     * cache call.
     */
    private void reportFileHashes(String downloadTransactionId, Collection<FileInfo> files) {
        if (files.isEmpty()) {
            return;
        }
        List<String> hashes = new ArrayList<>(files.size());
        for (FileInfo f : files) {
            hashes.add(SHA1.SHA1toHEXString(f.file.data));
        }
        DownloadCache.getInstance().setTransactionIdForAll(context, hashes, downloadTransactionId);
    }

    /**
     * The publish methods are protected so a subclass can reroute events; progress alone goes
     * through postSticky, and the finish paths take it back with takeEventSticky.
     */
    protected void publishCancelled(CodeEvent event) {
        AppEventsController.publishAppEvent(event);
    }

    protected void publishError(FailureEvent2 event) {
        AppEventsController.publishAppEvent(event);
    }

    protected void publishProgress(DownloadProgressEvent event) {
        AppEventsController.postSticky(event);
    }

    protected void publishFinished(FilesEvent event) {
        AppEventsController.publishAppEvent(event);
    }

    /**
     * Walks a folder tree depth-first, creating the local directories and adding every file with
     * joinPath(localPath, folder.name) as its local folder. A child folder is recursed with this
     * folder's full local path, so its own name is joined inside the recursive call. Cancellation
     * is checked before and after each child, and the walk stops early with the data collected so
     * far.
     */
    protected void collectFiles(final CloudFolder folder, String localPath) {
        String fullname = CloudFileSystemObject.joinPath(localPath, folder.name);
        for (CloudFileSystemObject fileSystemObject: folder.children) {
            if (isCancelled()) {
                break;
            }
            if (fileSystemObject instanceof CloudFolder) {
                String newLocalPath = CloudFileSystemObject.joinPath(fullname, (fileSystemObject).name);
                final File file1 = new File(newLocalPath);
                // Creates the local directory before anything inside that folder is collected.
                file1.mkdirs();
                collectFiles((CloudFolder) fileSystemObject, fullname);
                if (isCancelled()) {
                    return;
                }
            } else if (fileSystemObject instanceof CloudFile) {
                CloudFile file = (CloudFile)fileSystemObject;
                if (file.isMarked()) {
                    infectedCount++;
                }
                // The cloud path comes from the folder's cloud path and does not depend on the
                // local path.
                String cloudPath = CloudFileSystemObject.joinPath(folder.getPath(), file.name);
                FileInfo fi = new FileInfo(cloudPath, fullname, file);
                addDownloadEntity(cloudPath, fi);
                totalSize += file.size.longValue();
            }

            if (isCancelled()) {
                break;
            }
        }
    }

    /**
     * Builds a download row in WAIT_DOWNLOADING state, stamped with the current time, and
     * registers the file under its cloud path. The parent folder name comes from file.folder when
     * that is set; otherwise it is the parent directory of cloudPath. Its lowercase form is taken
     * from whichever name was used. A null local path is stored as an empty string. The file date
     * is stored in milliseconds.
     */
    protected void addDownloadEntity(String cloudPath, FileInfo fi) {
        String folder = null;
        String parentFolderLowercase = null;
        if (fi.file.folder != null) {
            folder = fi.file.folder.name;
        }

        if (folder!= null) {
            parentFolderLowercase = folder.toLowerCase();
        }
        String localPath = fi.localPath;
        if (localPath == null) {
            localPath = "";
        }
        if (folder == null) {
            folder = CloudFileSystemObject.getParentDirectory(cloudPath);
        }
        if (parentFolderLowercase == null) {
            parentFolderLowercase = folder.toLowerCase();
        }

        DownloadEntity entity = new DownloadEntity(
                fi.file.name,
                fi.file.name.toLowerCase(),
                folder,
                parentFolderLowercase,
                fi.file.size.longValue(),
                fi.file.flags,
                FileState.WAIT_DOWNLOADING,
                System.currentTimeMillis(),
                -1L,
                -1L,
                0,
                null,
                0,
                null, 0,
                fi.file.date.getTime(),
                localPath,
                FileUtils.getFileKind(fi.file.name),
                true);

        entities.add(entity);

        files.put(cloudPath, fi);
    }

    /**
     * succeeded is always cleared, but events go out only while keepRepeating is set.
     */
    protected void finishCancelled() {
        succeeded = false;
        if (keepRepeating) {
            AppEventsController.takeEventSticky(DownloadProgressEvent.class);
            publishCancelled(new CodeEvent(taskId));
        }
    }

    protected void finishWithError(Exception e) {
        succeeded = false;
        if (keepRepeating) {
            reportError(e);
        }
    }

    /**
     * Counts as success even when some files failed; those are passed in the failed list. The
     * overquota download is tracked whether or not events are published.
     */
    protected void finishSuccessfully(List<FileInfo> downloaded, List<FileInfo> failed) {
        succeeded = true;
        if (keepRepeating) {
            AppEventsController.takeEventSticky(DownloadProgressEvent.class);
            publishFinished(new FilesEvent(taskId, downloaded, failed));
        }
        Analytics.getOverquotaNotifier().trackDownload();
    }

    @Override
    public boolean cancel() {
        if (mCurrentTask != null) {
            mCurrentTask.cancel();
        }
        return super.cancel();
    }

    @Override
    public void execute() throws CancelException {
        try {
            Set<FileInfo> downloaded = new HashSet<>();
            Set<FileInfo> failed = new HashSet<>();
            DirsProvider dirsProvider = DirsProviderKt.getDirsProvider(context);
            loadFiles();
            // The marked-file check runs after loadFiles and before any space check, so nothing is
            // downloaded.
            if(!allowInfected && infectedCount > 0) {
                finishWithError(new InfectedAvailableException("Found infected files inside folder or child folders", 200, -1 , infectedCount));
                return;
            }
            long freeSpace;
            long freeSpace2 = 0;
            long freeAltSpace = 0;
            // With no target folder, the primary download directory is checked first, and the
            // alternate one is used if that check throws or shows too little space. freeSpace2
            // keeps the primary figure and freeAltSpace the alternate one for analytics.
            if (localFolder != null) {
                freeSpace = FileUtils.getFreeSpace(context, new File(localFolder));
            } else {
                try {
                    freeSpace = freeSpace2 = FileUtils.getFreeSpace(context, DownloadCache.getInstance().getDownloadDir(false, dirsProvider));
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    freeSpace = freeAltSpace = FileUtils.getFreeSpace(context, DownloadCache.getInstance().getDownloadDir(true, dirsProvider));
                }
                if (freeSpace <= totalSize) {
                    freeSpace = freeAltSpace = FileUtils.getFreeSpace(context, DownloadCache.getInstance().getDownloadDir(true, dirsProvider));
                }
            }

            // Equal free space and total size also counts as too little. In analytics the primary
            // figure is sent as 0 when it matches the alternate one.
            if (freeSpace <= totalSize) {
                if (localFolder == null) {
                    Analytics.getInstance().trackCacheStats(files.size(), totalSize, freeAltSpace, freeSpace2 == freeAltSpace ? 0 : freeSpace2);
                }
                throw new NoSpaceException(totalSize, freeSpace, -1L, -1L);
            }

            // The order matters: the list is published, then hashes are tagged with the
            // transaction id, and only then do downloads start.
            publishFileList();
            String downloadTransactionId = DownloadCache.randomTransactionId();
            reportFileHashes(downloadTransactionId, files.values());
            int fileNumber = 0;
            for (String cloudPath : files.keySet()) {
                if (isCancelled()) {
                    finishCancelled();
                    return;
                }

                final FileInfo info = files.get(cloudPath);
                // An empty batch, with totalSize 0, is reported as 100% to avoid dividing by zero.
                int overallProgress = totalSize == 0 ? 100 : (int) (downloadedSize * 100 / totalSize);
                sendProgress(cloudPath, info.file, fileNumber, files.size(), overallProgress, totalSize);

                final int finalFileNumber = fileNumber;
                mCurrentTask = DownloadTaskFactory.createDownloadTask(context, cloudPath, info.file, info.localPath, true, downloadTransactionId, userAgentProvider);
                mCurrentTask.setListener((cloudPathLocal, progress) -> onFileProgress(info, finalFileNumber, cloudPathLocal, progress));
                // When beforeExecute returns false, the file's outcome is read from succeeded as
                // the task left it.
                if (mCurrentTask.beforeExecute()) {
                    mCurrentTask.execute();
                }
                if (mCurrentTask.succeeded) {
                    downloaded.add(info);
                } else {
                    failed.add(info);
                    Exception e = mCurrentTask.exception;
                    // Only an SD-card access failure ends the whole batch; it is rethrown and
                    // handled by the catch below. Other failures are just recorded.
                    if (e != null && e instanceof Android5NeedSDCardAccessException) {
                        throw new Android5NeedSDCardAccessException("Need external SD card access rights", ((Android5NeedSDCardAccessException)e).sdCardPath);
                    }
                }
                fileNumber++;
                if (totalSize != 0) {
                    downloadedSize += info.file.size.longValue();
                }
            }
            // Runs only when the loop ends without cancellation or exception, so rows are stored
            // only for completed batches.
            if (!entities.isEmpty()) {
                PerUserCloudDB.getInstance(context).getDownloadingDao().insertAll(entities);
            }
            // FileInfo has no equals override, so these sets compare by identity.
            finishSuccessfully(new ArrayList<>(downloaded), new ArrayList<>(failed));
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            finishWithError(e);
        }
    }

    /**
     * Pairs a cloud file with its cloud path, its local folder and an optional preferred name.
     * Gson reads and writes the fields under the fixed serialized names, so renaming those keys
     * stops earlier JSON from mapping back.
     */
    public static class FileInfo implements Configurable {
        @SerializedName("1ee2b57b-f4d1-4fd9-9576-5404b980f8b2")
        public final String cloudPath;

        @SerializedName("4f0e9ea8-582d-48f7-8401-0de45ca4a4c9")
        public final String localPath;

        @SerializedName("21d112d4-d57e-4d4e-9446-e40f992dfd68")
        public final CloudFile file;

        @SerializedName("4b1314d3-8526-4797-bf9c-3c6e98dea4e4")
        public String preferredFileName;

        public FileInfo(String cloudPath, String localPath, CloudFile file) {
            this.cloudPath = cloudPath;
            this.localPath = localPath;
            this.file = file;
        }

        public FileInfo(String cloudPath, String localPath, CloudFile file, String preferredFileName) {
            this.cloudPath = cloudPath;
            this.localPath = localPath;
            this.file = file;
            this.preferredFileName = preferredFileName;
        }
    }

}
