package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import kotlin.Pair;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.cloudapi.base.NoOpProgressListener;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.service.events.DownloadAdded;
import ru.pelraro.cloud.service.events.DownloadEvent;
import ru.pelraro.cloud.service.events.DownloadFailed;
import ru.pelraro.cloud.service.events.DownloadFilesBatch;
import ru.pelraro.cloud.service.events.TransferRequest;
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

/**
 * Downloads one cloud file straight into a local folder (no cache), resuming from a partial file
 * when getResumeInfo() names one. Events go out through the publish hooks, which subclasses may
 * redirect.
 */
public class FileDownloadDistTask extends ListenableDownloadTask {

    protected final String cloudPath;
    protected final CloudFile cloudFile;
    protected final String localFolder;
    protected final boolean isInfected;
    private final boolean retryable;
    private final boolean multiple;
    private final DownloadingInfo info;
    private int lastPercent = -1;
    private File outFile;

    public FileDownloadDistTask(Context context, String cloudPath, CloudFile cloudFile, String localFolder, boolean isInfected,
                                boolean retryable, boolean multiple, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.cloudPath = cloudPath;
        this.cloudFile = cloudFile;
        this.localFolder = localFolder;
        this.isInfected = isInfected;
        this.retryable = retryable;
        this.multiple = multiple;
        this.info = new DownloadingInfo(cloudPath, false, localFolder, isInfected, cloudFile.getSha1(), cloudFile.size.longValue(),
                null, cloudFile.date == null ? 0L : cloudFile.date.getTime());
    }

    /**
     * Same flag order as CloudFileDownloadTask in DownloadTaskFactory; the infected flag is the file's mark.
     */
    public FileDownloadDistTask(Context context, String cloudPath, CloudFile cloudFile, String localFolder,
                                boolean retryable, boolean multiple, UserAgentProvider userAgentProvider) {
        this(context, cloudPath, cloudFile, localFolder, cloudFile.isMarked(), retryable, multiple, userAgentProvider);
    }

    /** Content of a file of up to 20 bytes, which the cloud keeps in the hash itself. */
    protected byte[] getPrecomputedHash() {
        return null;
    }

    protected boolean isDeleteAllowed(boolean isErrorWithClean) {
        return isErrorWithClean;
    }

    protected void deleteFileIfAllowed(File localFile, boolean isErrorWithClean) {
        if (localFile != null && isDeleteAllowed(isErrorWithClean) && localFile.exists()) {
            localFile.delete();
        }
    }

    /** Published when the download ends cancelled. */
    protected void publishStartEvent(DownloadAdded event) {
        AppEventsController.takeEvent(TransferRequest.class);
        AppEventsController.publishAppEvent(event);
    }

    protected void publishErrorEvent(DownloadFailed event) {
        AppEventsController.takeEvent(TransferRequest.class);
        AppEventsController.publishAppEvent(event);
    }

    protected void publishProgressEvent(TransferRequest event) {
        AppEventsController.postSticky(event);
    }

    protected void publishSuccessEvent(DownloadEvent event) {
        AppEventsController.takeEvent(TransferRequest.class);
        AppEventsController.publishAppEvent(event);
    }

    protected void publishFileInfo(BaseMultipleDownloadFilesTask.FileInfo fileInfo) {
        AppEventsController.publishAppEvent(new DownloadFilesBatch(fileInfo));
    }

    /** Whether requests wait for network and authorization instead of failing at once. */
    protected boolean isNetworkControlled() {
        return retryable;
    }

    /** Partial file to continue (path to expected total size), or null to start a new file. */
    protected Pair<String, Long> getResumeInfo() {
        return null;
    }

    private File chooseFile() {
        Pair<String, Long> resume = getResumeInfo();
        if (resume != null && new File(resume.getFirst()).exists()) {
            return new File(resume.getFirst());
        }
        File file = new File(localFolder, cloudFile.name);
        int counter = 1;
        while (file.exists()) {
            file = new File(localFolder, FileUtils.addNumberSuffix(cloudFile.name, counter++));
        }
        return file;
    }

    @Override
    public void execute() {
        File file = null;
        try {
            if (isCancelled()) {
                notifyCancelled(null);
                return;
            }
            if (multiple) {
                publishFileInfo(new BaseMultipleDownloadFilesTask.FileInfo(cloudPath, localFolder, cloudFile));
            }
            new File(localFolder).mkdirs();
            file = chooseFile();
            long size = cloudFile.size.longValue();
            if (size <= 20) {
                byte[] content = getPrecomputedHash();
                if (content == null) {
                    content = cloudFile.getSha1();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(content, 0, (int) Math.min(size, content.length));
                }
                notifySuccess(file);
                return;
            }
            long downloaded = file.exists() ? file.length() : 0L;
            outFile = file;
            if (downloaded < size) try (OutputStream out = new FileOutputStream(file, downloaded > 0)) {
                for (;;) {
                    final long offset = downloaded;
                    NetworkRequestIterationInterface<FileDownloadRequest.DownloadFileResponse> iteration = () -> request(out, offset);
                    FileDownloadRequest.DownloadFileResponse resp = isNetworkControlled()
                            ? executeRequest2(iteration) : runRequest(iteration);
                    if (resp != null) {
                        downloaded += resp.responseBytesDownloaded;
                    }
                    if (isCancelled()) {
                        throw new CancelException();
                    }
                    if (resp != null && resp.httpStatusCode == HttpURLConnection.HTTP_OK) {
                        break;
                    }
                }
            }
            if (downloaded != size) {
                notifyFailed(file, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR, false, null);
                return;
            }
            if (cloudFile.date != null && cloudFile.date.getTime() >= 0) {
                file.setLastModified(cloudFile.date.getTime());
            }
            notifySuccess(file);
        } catch (CancelException | InterruptedException e) {
            notifyCancelled(file);
        } catch (RequestException e) {
            if (e.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                notifyFailed(file, DownloadingTask.DownloadingErrors.NO_SUCH_FILE_IN_CLOUD, false, e);
            } else {
                notifyFailed(file, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true, e);
            }
        } catch (Exception e) {
            logCrV(e);
            notifyFailed(file, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true, e);
        }
    }

    // One request from offset on; the same stream keeps appending across retries.
    private FileDownloadRequest.DownloadFileResponse request(OutputStream out, long offset) throws Exception {
        long total = cloudFile.size.longValue();
        FileDownloadRequest request = new FileDownloadRequest(userAgentProvider);
        request.setFileName(cloudPath);
        request.setOutput(out);
        request.setOffset(offset);
        request.setCallbacks(new NoOpProgressListener<FileDownloadRequest.DownloadFileResponse>() {
            @Override
            public void onProgressChanged(long bytes, long length, long delta, int percent) {
                onProgress((int) ((offset + (total - offset) * percent / 100) * 100 / total));
            }
        }, null);
        return request.executeSync(this::isCancelled);
    }

    private void onProgress(int percent) {
        if (percent <= lastPercent) {
            return;
        }
        lastPercent = percent;
        notifyProgress(cloudPath, percent);
    }

    @Override
    protected void notifyProgress(String path, int percent) {
        super.notifyProgress(path, percent);
        if (keepRepeating) {
            publishProgressEvent(new TransferRequest(cloudPath, percent, multiple, outFile == null ? null : outFile.getAbsolutePath(), -1L, info));
        }
    }

    private void notifyCancelled(File file) {
        succeeded = false;
        exception = null;
        deleteFileIfAllowed(file, true);
        if (keepRepeating) {
            publishStartEvent(new DownloadAdded(cloudPath, multiple, info));
        }
    }

    private void notifyFailed(File file, DownloadingTask.DownloadingErrors reason, boolean isRecoverable, Exception e) {
        succeeded = false;
        exception = e;
        deleteFileIfAllowed(file, !isRecoverable);
        if (keepRepeating) {
            publishErrorEvent(new DownloadFailed(cloudPath, reason, isRecoverable, e, multiple, info));
        }
    }

    private void notifySuccess(File file) {
        succeeded = true;
        exception = null;
        if (keepRepeating) {
            publishSuccessEvent(new DownloadEvent(cloudPath, localFolder, file.getAbsolutePath(), cloudFile.getSha1(),
                    cloudFile.size.longValue(), multiple, info));
        }
    }
}
