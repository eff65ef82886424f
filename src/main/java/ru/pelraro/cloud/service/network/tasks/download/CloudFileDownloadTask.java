/*
 * Downloads one cloud file into the local download cache, reusing a cached copy when its content
 * hash matches and otherwise streaming it from the server with resumable retries. execute drives
 * the flow: it builds a cache key, checks for a valid cached copy, reserves space, writes tiny
 * files straight from the hash bytes and passes larger ones to downloadWithRetries. Each request
 * attempt runs through DownloadIterationInterface, whose listener turns per-request progress into
 * an overall percent and throttles notifications through the shared timer field. Outcomes are
 * reported by notifyCancelled, notifyFailed or notifySuccess, which set the result fields and
 * publish the matching app event.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.cloudapi.base.NoOpProgressListener;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.service.events.DownloadAdded;
import ru.pelraro.cloud.service.events.DownloadFailed;
import ru.pelraro.cloud.service.events.TransferRequest;
import ru.pelraro.cloud.service.events.DownloadFilesBatch;
import ru.pelraro.cloud.service.events.DownloadEvent;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.reportsender.ReportSender;
import ru.pelraro.cloud.utils.HashUtils;

import app.cache3.DownloadWriter;
import app.cache3.CachedFile;
import app.cache3.DownloadCache;

import app.files.cache.key.CacheKey;

import cachespace.CacheSpaceAllocator;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Task for a single file; localPath identifies the download in every published event, and the
 * multiple flag is passed into each event so listeners can tell batch downloads from single ones.
 */
public class CloudFileDownloadTask extends ListenableDownloadTask {
    /**
     * Name reported on success; execute sets it from the cache key, or from the cached file when a
     * cached copy is reused.
     */
    private String fileName;

    private TaggedLogger logger = new TaggedLogger("FileDownloadCacheTask", true);

    final CloudFile cloudFile;
    final String localPath;
    private final boolean retryable;

    /**
     * Pending progress timer, shared by the download thread and the timer thread; it is non-null
     * only while a progress notification is scheduled, and the finally blocks cancel it so no
     * progress arrives after the task ends.
     */
    private Timer timer;
    private final boolean multiple;
    private String sha1;
    /**
     * Latest overall percent, written by DownloadProgressListener and read when ProgressUpdateTask
     * fires.
     */
    private int progress;
    private String accessPath;

    public CloudFileDownloadTask(
            Context context,
            String localPath,
            @NonNull CloudFile cloudFile,
            boolean retryable,
            boolean multiple,
            @NonNull String sha1,
            @NonNull UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.localPath= localPath;
        this.cloudFile = cloudFile;
        this.retryable = retryable;
        this.multiple = multiple;
        this.sha1 = sha1;
        // The parent directory of localPath is kept only for the failure report text built in
        // notifyFailed.
        this.parentDir = new File(localPath).getParent();
    }

    /**
     * Accepts the writer's final file only if it exists, its length equals the writer's expected
     * size and its SHA1 digest equals hash; a missing file at open time also yields false instead
     * of an exception.
     */
    private boolean isDownloadedFileValid(DownloadWriter writer, byte[] hash, CancelInterface cancelInterface) throws IOException, NoSuchAlgorithmException
    {
        File file = writer.getFinalFile();
        if (!file.exists())
        {
            return false;
        }
        if (file.length() != writer.getSize())
        {
            return false;
        }
        try (FileInputStream stream = new FileInputStream(file))
        {
            // Hashing the whole file can be stopped through cancelInterface, so a cancel during a
            // large check ends the check early.
            if (!SHA1.compareSHA1(new HashUtils().hashWholeStream(stream, cancelInterface).digest, hash))
            {
                return false;
            }
        }
        catch (FileNotFoundException ex)
        {
            CloudLogger.logDebug("", null, false, ex::toString);
            return false;
        }

        return true;
    }

    /**
     * Asks CacheSpaceAllocator how much room this writer still needs; zero means nothing to
     * reserve, otherwise the result is whether allocation succeeded.
     */
    private boolean reserveSpace(DownloadWriter writer) throws Exception {
        CacheSpaceAllocator cacheSpaceAllocator = new CacheSpaceAllocator();
        long spaceToAllocate = cacheSpaceAllocator.getRequiredSpace(context, writer);

        if (spaceToAllocate == 0)
            return true;

        if (!cacheSpaceAllocator.allocate(context, spaceToAllocate, writer))
            return false;

        return true;
    }

    /**
     * Streams the file, resuming from the writer's saved progress, until a response with HTTP 200
     * arrives, then commits it and checks its size.
     */
    private void downloadWithRetries(final DownloadWriter writer)  throws Exception {
        try {
            // Total size may be -1 when unknown; in that case it is taken from the first response
            // that reports a length.
            long totalBytes = writer.getInfo().getSize();
            long totalDownloaded = writer.getInfo().getProgress();
            OutputStream stream = writer.openStream();
            FileDownloadRequest.DownloadFileResponse resp = null;
            // Each pass builds a new iteration starting at totalDownloaded, so a broken transfer
            // resumes where the last one stopped instead of restarting from zero.
            for (;;) {
                try {
                    DownloadIterationInterface main = new DownloadIterationInterface(this, stream, totalDownloaded, totalBytes);
                    // Retryable tasks go through executeRequest2, non-retryable ones through
                    // runRequest; both run the same iteration object.
                    if (retryable) {
                        logger.logDebug("execute resp = executeRequestWithNetworkControl(downloadRequest)");
                        resp = executeRequest2(main);
                    } else {
                        logger.logDebug("execute resp = executeRequest(downloadRequest)");
                        resp = runRequest(main);
                    }

                    if (resp != null) {
                        logger.logDebug("execute resp != null totalLength = " + totalBytes);
                        if (totalBytes == -1)
                            totalBytes = resp.responseBytesLength;
                        // Example: 400 bytes already saved and a response that delivered 300 more
                        // gives an offset of 700 for the next pass.
                        totalDownloaded += resp.responseBytesDownloaded;
                    }
                } catch (NetworkException e) {
                    logger.logError("execute NetworkException", e);
                    // When retryable, a network error is only logged and the loop tries again from
                    // the current offset.
                    if (!retryable)
                        throw e;
                } catch (RequestException e) {
                    logger.logError("execute RequestException", e);
                    // A 404 means the file is gone from the cloud, so it is reported as a
                    // non-recoverable NO_SUCH_FILE_IN_CLOUD and no retry is made.
                    if (e.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        logger.logDebug("execute RequestException HTTP_NOT_FOUND");
                        notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.NO_SUCH_FILE_IN_CLOUD, false, e);
                        return;
                    }
                    throw e;
                } finally {
                    logger.logDebug("execute finally");
                    // Any progress notification scheduled during this attempt is cancelled,
                    // whatever the attempt's result.
                    Timer pendingTimer = timer;
                    if (pendingTimer != null)
                        pendingTimer.cancel();
                }

                logger.logDebug("execute before next main iteration");

                // Any response other than HTTP 200, or none at all, falls through and the loop
                // runs another request.
                if (resp != null && resp.httpStatusCode == HttpURLConnection.HTTP_OK) {
                    logger.logDebug("execute download completed");
                    writer.commit(context);
                    logger.logDebug("Downloaded file sha1");

                    logger.logDebug("totalLength = " + totalDownloaded);
                    logger.logDebug("Metaserver SHA1" + writer.getInfo().getSha1());
                    logger.logDebug("file.size = " + writer.getSize());

                    // After commit, a mismatch between the bytes counted across all passes and the
                    // writer's size is reported as a recoverable UNKNOWN_ERROR.
                    if (totalDownloaded != writer.getSize()) {
                        // плохой файл
                        notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR, true, null);
                        return;
                    }
                    break;
                }
                // новый запрос для ресейма
                // продолжить с последнего места
            }
        } catch (InterruptedException e) {
            logger.logError("run request InterruptedException", e);
            // On interruption or cancel the writer is completed before the cancel is reported, so
            // the cache entry is not left open.
            writer.complete(context);
            notifyCancelled(localPath);
            return;
        } catch (CancelException e) {
            logger.logError("run request CancelException", e);
            writer.complete(context);
            notifyCancelled(localPath);
            return;
        } catch (Exception e) {
            logger.logError("run request onProgress Exception", e);
            // Any other failure, including one raised by commit, is reported as
            // UNKNOWN_ERROR_WITH_RETRY.
            handleProgressError(writer, e);
            return;
        } finally {
            Timer pendingTimer = timer;
            if (pendingTimer != null)
                pendingTimer.cancel();
        }

        // The local file gets the cloud modification time when that time is not negative; failing
        // to set it is only logged and does not stop success.
        long cloudDownloadedDate = getCloudFile().date.getTime();
        if (writer.getFinalFile() != null && cloudDownloadedDate >= 0 && !writer.getFinalFile().setLastModified(cloudDownloadedDate)) {
            logger.logDebug("Unable to set lastModify for file " + writer.getFinalFile().getAbsolutePath());
        }

        notifySuccess(localPath, writer.getFinalFile().getAbsolutePath(), fileName);
    }

    private CloudFile getCloudFile() {
        return cloudFile;
    }

    private String getSha1() {
        return sha1;
    }

    /**
     * Completes the writer first, then reports a recoverable failure carrying the exception.
     */
    private void handleProgressError(@NonNull DownloadWriter writer, Exception e) throws IOException {
        writer.complete(context);
        notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true, e);
    }

    /**
     * Marks the task as not succeeded with no exception; the cancel is published as a
     * DownloadAdded event only while keepRepeating is set.
     */
    private void notifyCancelled(String localPath1) {
        succeeded = false;
        exception = null;

        if (keepRepeating) {
            // The TransferRequest event that notifyProgress posts sticky is taken before the
            // outcome event is published.
            AppEventsController.takeEvent(TransferRequest.class);
            AppEventsController.publishAppEvent(new DownloadAdded(localPath1, multiple));
        }
    }

    /**
     * Reports a failure to analytics, completes the writer and records the exception as the task
     * result before publishing DownloadFailed.
     */
    private void notifyFailed(DownloadWriter writer,
                              String localPath1,
                              DownloadingTask.DownloadingErrors localError,
                              boolean isRecoverable,
                              @Nullable Exception e) {
        // Building and sending the analytics report is wrapped so that any exception there is only
        // logged and the failure is still completed and published.
        try {
            String message = "fullCloudFilePath= " + parentDir
                    + "\nfullLocalFilePath=" + writer.getFinalFile().getAbsolutePath()
                    + "\n" + "isRecoverable=" + isRecoverable + e.toString() + "\n" + ReportSender.getStackTraceText(e);
            Analytics.getInstance().trackDownloadFail(e, message);
        } catch (Exception e1) {
            logger.logError("", e1);
        }

        // Completing the writer is guarded on its own so that an error there does not stop the
        // result fields and event from being set.
        try {
            writer.complete(context);
        } catch (Exception e1) {
            logger.logError("", e1);
        }

        succeeded = false;
        exception = e;

        if (keepRepeating) {
            AppEventsController.takeEvent(TransferRequest.class);
            AppEventsController.publishAppEvent(new DownloadFailed(
                            localPath1,
                            localError,
                            isRecoverable,
                            e,
                            multiple)
            );
        }
        logCrV("sendFileDownloadFail "+e);
        logCrV(e);
    }

    /**
     * Records success and, while keepRepeating is set, publishes DownloadEvent with the final
     * path, name, the cloud hash and the cloud size.
     */
    private void notifySuccess(String localPath1, String finalLocalPath, @NonNull String name) {
        logger.logDebug("sendFileDownloadSuccess: " + localPath1 + " " + finalLocalPath + " " + name);

        succeeded = true;
        exception = null;

        if (keepRepeating) {
            AppEventsController.takeEvent(TransferRequest.class);
            AppEventsController.publishAppEvent(new DownloadEvent(
                    localPath1,
                    finalLocalPath,
                    name,
                    getCloudFile().data,
                    getCloudFile().size.longValue(),
                    multiple));
        }
        logCrV("sendFileDownloadSuccess");
    }

    /**
     * Writes the given bytes as the whole file content and commits it, with no network request.
     */
    private void writeSmallFile(DownloadWriter writer, byte[] hash) throws IOException, NoSuchAlgorithmException {
        logger.logDebug("run Small size file!");
        writer.openStream().write(hash, 0, hash.length);
        logger.logDebug("File was downloaded success! ");
        writer.commit(context);
    }

    /**
     * Besides the base notification, each progress value is posted as a sticky TransferRequest
     * event so later subscribers see the latest percent.
     */
    @Override
    protected void notifyProgress(String path, int percent) {
        super.notifyProgress(path, percent);
        AppEventsController.postSticky(new TransferRequest(path, percent, multiple, ""));
    }

    /**
     * Runs the whole download; any exception is turned into a failure or cancel report, so execute
     * itself never throws a checked exception.
     */
    @Override
    public void execute() {
        try {
            DownloadWriter writer = null;
            try {
                // A task cancelled before starting reports the cancel and touches neither the
                // cache nor the network.
                if (isCancelled()) {
                    logger.logDebug("run *** cancelled ***");
                    notifyCancelled(localPath);
                    return;
                }

                logger.logDebug("run *** started ***");

                if (multiple) {
                    BaseMultipleDownloadFilesTask.FileInfo info = new BaseMultipleDownloadFilesTask.FileInfo(localPath, null, this.cloudFile);
                    AppEventsController.publishAppEvent(new DownloadFilesBatch(info));
                }

                CloudFile cloudFile = getCloudFile();
                // The cache key joins file name, size and the hex form of the content hash; the
                // task's sha1 is stored as the key's transaction id.
                CacheKey key = new CacheKey(
                        cloudFile.name,
                        cloudFile.size,
                        SHA1.SHA1toHEXString(cloudFile.data));
                key.setTransactionId(getSha1());
                key.setAllowPartial(false);

                fileName = key.getName();
                writer = DownloadCache.getInstance().createWriter(context, key);

                // The cached copy is reused only when both checks pass: the writer's final file is
                // valid against the cloud hash, and the cache can open an entry by that hash.
                boolean isDownloadedFileValid = isDownloadedFileValid(writer, this.cloudFile.data, this::isCancelled);
                CachedFile cachedHashFileInfo = DownloadCache.getInstance().openByHash(context, getCloudFile().data);

                if (cachedHashFileInfo != null && isDownloadedFileValid) {
                    fileName  = cachedHashFileInfo.getFile().getName();
                    // On reuse the cache entry's transaction id is updated to this task's sha1 and
                    // success is reported with the cached file's own name and path.
                    DownloadCache.getInstance().setTransactionIdByHash(context, getCloudFile().data, getSha1());
                    notifySuccess(localPath, cachedHashFileInfo.getFile().getAbsolutePath(), fileName);
                    return;
                }

                // A cache entry whose file failed validation is deleted before downloading again.
                if (cachedHashFileInfo != null)
                    cachedHashFileInfo.delete(context);

                //reserve space
                if (!reserveSpace(writer)) {
                    // If reserving space fails, the key's partial flag is flipped, from false to
                    // true here, and a new writer is created; only a second failure reports
                    // NO_SPACE.
                    key.setAllowPartial(!key.isAllowPartial());
                    writer = DownloadCache.getInstance().createWriter(context, key);
                    if (!reserveSpace(writer)) {
                        notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.NO_SPACE, false, null);
                        return;
                    }
                }

                logger.logDebug("run " + writer.getName() + " " + writer.getSize() + "bytes");

                // For a file whose cloud entry reports isTypeOne, a size of 20 bytes or less is
                // treated as broken and ends in the generic failure branch.
                if (cloudFile.isTypeOne() && writer.getSize() <= 20)
                    throw new ImageBrokenException("Image size "+writer.getSize()+" bytes <= SHA1");

                // files of up to 20 bytes are stored in the hash field itself
                if (writer.getSize() <= 20) {
                    writeSmallFile(writer ,cloudFile.data);
                    notifySuccess(localPath, writer.getFinalFile().getAbsolutePath(), fileName);
                    return;
                }

                // Cancellation is checked again just before the network step; if set, the writer
                // is completed and the cancel reported.
                if (!isCancelled()) {
                    downloadWithRetries(writer);
                } else {
                    writer.complete(context);
                    notifyCancelled(localPath);
                }
                return;
            } catch (CancelException e) {
                logger.logError("run request onProgress CancelException", e);
                notifyCancelled(localPath);
            } catch (IOException e) {
                //наивная проверка на появление ограничений по SDCardWrite
                //errno = android.system.OsConstants.EACCES = 13 /* Permission denied */
                if (e instanceof FileNotFoundException) {
                    // A FileNotFoundException caused by EACCES is reported as needing storage
                    // access rights, with accessPath in the exception; other
                    // FileNotFoundExceptions fall through to the generic failure below.
                    if ((e.getCause() instanceof ErrnoException) && (((ErrnoException) e.getCause())).errno == OsConstants.EACCES) {
                        notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true,
                                new Android5NeedSDCardAccessException("Need access rights request", accessPath));
                        return;
                    }
                } else if (writer != null) {
                    try {
                        // For other I/O errors, zero free space next to the temp file, or a cause
                        // with errno 28, is reported as a recoverable NO_SPACE.
                        long freeSpace = FileUtils.getFreeSpace(context, writer.getTempFile());
                        if (freeSpace == 0) {
                            NoSpaceException exception = new NoSpaceException(-1, 0, -1, -1);
                            notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.NO_SPACE, true, exception);
                            return;
                        } else if ((e.getCause() instanceof ErrnoException) && (((ErrnoException) e.getCause())).errno == 28) {
                            NoSpaceException exception = new NoSpaceException(-1, 0, -1, -1);
                            notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.NO_SPACE, true, exception);
                            return;
                        }
                    } catch (Exception ex) {
                        // Errors while checking free space are only logged, and the original I/O
                        // error is then reported as generic.
                        CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
                    }
                }
                notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true, e);
            } catch (SecurityException e) {
                // A SecurityException is reported as the same need-access-rights failure as the
                // EACCES case.
                notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true,
                        new Android5NeedSDCardAccessException("Need access rights request", accessPath));
            } catch (Exception e) {
                logger.logError("", e);
                notifyFailed(writer, localPath, DownloadingTask.DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY, true, e);
            }
        } finally {
            logger.logDebug("run *** end ***");
            // Whatever the outcome, any scheduled progress notification is cancelled when execute
            // ends.
            Timer pendingTimer = timer;
            if (pendingTimer != null)
                pendingTimer.cancel();
        }
    }

    /**
     * Set once in the constructor and used only in failure reports.
     */
    private final String parentDir;
    /**
     * One request attempt: writes the response into the shared stream starting at
     * initialDownloaded, and keeps totalLength so its listener can map this attempt's progress
     * onto the whole file.
     */
    private class DownloadIterationInterface implements NetworkRequestIterationInterface<FileDownloadRequest.DownloadFileResponse> {

        final CloudFileDownloadTask task;
        final OutputStream stream;
        final long initialDownloaded;
        final long totalLength;

        DownloadIterationInterface(CloudFileDownloadTask task, OutputStream stream, long initialDownloaded, long totalLength) {
            this.task = task;
            this.stream = stream;
            this.initialDownloaded = initialDownloaded;
            this.totalLength = totalLength;
        }

        @Override
        public FileDownloadRequest.DownloadFileResponse requestIteration() throws Exception {
            logger.logDebug("requestIteration: start");
            // A new request object is made on each attempt, with the offset set so the server
            // sends only the bytes still missing.
            FileDownloadRequest downloadRequest = new FileDownloadRequest(userAgentProvider);
            downloadRequest.setFileName(localPath);
            downloadRequest.setOutput(stream);
            downloadRequest.setOffset(initialDownloaded);

            // A timer left from an earlier attempt is cancelled and cleared so the listener of
            // this attempt can schedule its own.
            Timer pendingTimer = timer;
            if (pendingTimer != null)
                pendingTimer.cancel();

            timer = null;

            // make timer for doing notification not more often once per 250ms

            logger.logDebug("requestIteration: request.setCallback");
            downloadRequest.setCallbacks(new DownloadProgressListener(this), null);
            logger.logDebug("requestIteration: DownloadFileRequest request.executeSync");

            // The request runs synchronously on this thread and checks for cancellation through
            // CancelChecker.
            FileDownloadRequest.DownloadFileResponse response = downloadRequest.executeSync(new CancelChecker(this));

            logger.logDebug("requestIteration: end");
            return response;
        }
    }

    /**
     * Lets the request poll the owning task's cancel flag while it is running.
     */
    private class CancelChecker implements CancelInterface {
        final DownloadIterationInterface main;
        CancelChecker(DownloadIterationInterface main) {
            this.main = main;
        }
        @Override
        public boolean isCancelled() {
            return main.task.isCancelled.get();
        }
    }

    /**
     * Fires once, 250 ms after scheduling, sends the latest progress value and clears the timer so
     * the next increase can schedule a new notification.
     */
    private class ProgressUpdateTask extends TimerTask {
        final DownloadProgressListener progressListener;
        ProgressUpdateTask(DownloadProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public void run() {
            logger.logDebug("run request Send progress = " + progress + "%");
            notifyProgress(localPath, progress);
            // Clearing timer before cancelling it lets onProgress create a fresh timer on the next
            // increase.
            Timer finishedTimer = timer;
            timer = null;
            if (finishedTimer != null)
                finishedTimer.cancel();
        }
    }

    /**
     * Converts progress within one request into progress of the whole file and passes only
     * increases to the throttled notifier.
     */
    private class DownloadProgressListener extends NoOpProgressListener<FileDownloadRequest.DownloadFileResponse> {
        final DownloadIterationInterface main;
        DownloadProgressListener(DownloadIterationInterface main) {
            this.main = main;
        }
        /**
         * Per attempt, so values never go backwards within one request.
         */
        private int lastProgress = 0;

        @Override
        public void onProgressChanged(long countBytes, long bytesPerSecond, long fileBytesDownloaded, int partProgress) {
            int progress = partProgress;
            // Without a known total length the request's own percent is used as is.
            if (this.main.totalLength > 0) {
                // Holds the bytes still missing at the start of this attempt.
                long downloadedBefore = this.main.totalLength - this.main.initialDownloaded;

                // позиция в %, с которой началась закачка
                long progressPresent = this.main.initialDownloaded * 100l / this.main.totalLength;
                // если в одной загрузке докачается 20% (оставшийся кусок), то в начале (0 - 20%),
                // а потом (20 - 100%) исходя из скорости закачки
                long progressToBeDownloaded = partProgress * downloadedBefore / this.main.totalLength;
                // итоговый процент = начальный попроцент + закачанный в этот раз попроцент
                progress = (int) (progressPresent + progressToBeDownloaded);
            }
            onProgress(progress);
        }

        private void onProgress(int newProgress) {
            // Only a rise is stored; a notification is scheduled only when none is pending, so at
            // most one is sent in each 250 ms window and it carries the newest value.
            if (newProgress > lastProgress) {
                logger.logDebug("run request onProgress progress = " + newProgress + "%");

                progress = newProgress;

                lastProgress = newProgress;
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new ProgressUpdateTask(this), 250);
                }
            }
        }
    }
}
