/*
 * Fetches a thumbnail for one file through the Fresco image pipeline and turns the outcome into an
 * app event. Success publishes ThumbDownloadSuccessEvent, and failure or cancellation publishes
 * FileIdErrorEvent. execute builds the request (video when the MIME type starts with "video"),
 * starts the fetch, subscribes on the caller-thread executor, then blocks on a condition. The wait
 * ends when a subscriber callback or cancel calls signalAll, which needs the same lock that
 * execute holds until await releases it.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import imageloader.facade.ImageLoaderFacade;
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FileIdErrorEvent;
import ru.pelraro.cloud.service.events.ThumbDownloadSuccessEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ThumbDownloadTask extends NetworkTask {

    private final String filePath;
    private final FileId fileId;
    private final long fileSize;
    private final ThumbSize thumbSize;
    private final Object requestTag;
    /**
     * Null until execute starts the fetch. cancel reads it from another thread, so a cancel before
     * execute only signals.
     */
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;
    private final Provider<ImageLoaderFacade> imagePipelineProvider;
    private final ThumbProcessor thumbProcessor;

    /**
     * execute takes this lock before subscribing and keeps it until await, so a signal from
     * another thread cannot slip in between the isFinished check and the wait.
     */
    private final Lock lock;
    private final Condition condition;

    public ThumbDownloadTask(Context appContext, Provider<ImageLoaderFacade> imagePipline, ThumbProcessor thumbProcessor, String filePath, FileId fileId, long fileSize, ThumbSize thumbSize, Object requestTag, UserAgentProvider userAgentProvider) {
        super(appContext, userAgentProvider);
        this.imagePipelineProvider = imagePipline;
        this.thumbProcessor = thumbProcessor;
        this.filePath = filePath;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.thumbSize = thumbSize;
        this.requestTag = requestTag;

        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    private String buildFailMessage() {
        return "sendThumbDownloadFail: " + this.fileId.getId();
    }

    /**
     * A null link publishes an event with no folder or name and skips the crash-log lines.
     * Otherwise the path is split into parent directory and file name for the event.
     */
    private void publishFailure(String link, Exception e) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), this::buildFailMessage);
        if (link == null) {
            AppEventsController.publishAppEvent(new FileIdErrorEvent(null, null, fileId, e, requestTag));
            return;
        }
        String rootPath = CloudFileSystemObject.getParentDirectorySafe(link);
        String name = CloudFileSystemObject.getNameFromPath(link);
        AppEventsController.publishAppEvent(new FileIdErrorEvent(rootPath, name, fileId, e, requestTag));
        logCrV("sendThumbDownloadFail " + e);
        logCrV(e);
    }

    private void publishSuccess(String link, ThumbSize thumbSize) {
        String rootPath = CloudFileSystemObject.getParentDirectorySafe(link);
        String name = CloudFileSystemObject.getNameFromPath(link);
        AppEventsController.publishAppEvent(new ThumbDownloadSuccessEvent(rootPath, name, fileId, fileSize, thumbSize, requestTag));
        logCrV("sendThumbDownloadSuccess");
    }

    /**
     * Signalling requires the lock. The lock is reentrant, so a callback that runs synchronously
     * on the thread already inside execute can still take it without deadlocking.
     */
    void signalAll() {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean cancel() {
        if (imageDataSource != null) {
            imageDataSource.close();
        }
        signalAll();
        return super.cancel();
    }

    @Override
    public void execute() throws CancelException {
        lock.lock();
        try {
            String mime = FileUtils.getMimeType(filePath);
            // An unknown MIME type (null) is treated as a non-video request.
            boolean isVideo = mime != null && mime.startsWith("video");
            ImageRequest request = thumbProcessor.buildRequest(filePath, fileId, thumbSize, CacheListChoice.DAYS, isVideo);
            this.imageDataSource = imagePipelineProvider.get().getImagePipeline().fetchDecodedImage(request, null);
            // CallerThreadExecutor runs the callbacks on whichever thread delivers the result. If
            // the image is already available, that can be this thread during subscribe.
            this.imageDataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    signalAll();
                    // The failure cause may be null after a cancellation, and the event then
                    // carries no exception.
                    publishFailure(filePath, (Exception) dataSource.getFailureCause());
                }

                @Override
                public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    super.onProgressUpdate(dataSource);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    signalAll();
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> dataSource.getFailureCause().toString());
                    Throwable cause = dataSource.getFailureCause();
                    // A failure cause that is a Throwable but not an Exception is wrapped, so
                    // publishFailure always receives an Exception.
                    publishFailure(filePath, cause instanceof Exception ? (Exception) cause : new Exception(cause));
                }

                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    signalAll();
                    publishSuccess(filePath, thumbSize);
                }
            }, CallerThreadExecutor.getInstance());
            // If the data source has already finished, the callback has already run and signalled,
            // so waiting would block with nobody left to wake it.
            if (!this.imageDataSource.isFinished()) {
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    // On interruption the stack trace is printed and execute returns normally
                    // without rethrowing.
                    e.printStackTrace();
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
