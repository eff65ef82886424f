/*
 * Runs a ChunkProcessor's chunks through a reactive pipeline: cancelled or not-ready chunks are
 * dropped, up to three remaining chunks are processed at once on the io scheduler, and their
 * progress events are merged and delivered to the processor's observer. start blocks the calling
 * thread until the stream completes, errors, or a stop condition ends it.
 */
package ru.pelraro.cloud.service.network.workertasks.background;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import ru.pelraro.cloud.net.base.CancelInterface;

import vk.team.cloud.logger.facade.CloudLogger;

public class ChunkUploader<T> {
    private final ChunkProcessor<T> processor;

    public ChunkUploader(ChunkProcessor<T> processor) {
        this.processor = processor;
    }

    /**
     * Static accessor so ChunkCancelInterface can reach the processor of a given uploader.
     */
    static ChunkProcessor getProcessor(ChunkUploader uploader) {
        return uploader.processor;
    }

    /**
     * Exceptions thrown by either filter predicate end the whole stream with an error delivered to
     * the progress observer.
     */
    private boolean isNotCanceledChunk(Chunk<T> chunk) throws Exception {
        return !processor.isCanceled(chunk);
    }

    private boolean checkReadiness(Chunk<T> chunk) throws Exception {
        // isReadyToUpload may throw NoNetworkException, which ends the run through onError rather
        // than skipping the chunk.
        return processor.isReadyToUpload(chunk);
    }

    private void runChunk(Chunk<T> chunk, CancelInterface cancelInterface, ObservableEmitter<ProgressData<T>> p) throws Exception {
        String threadNameId = Thread.currentThread().getName() + ":" + Thread.currentThread().hashCode();
        CloudLogger.logDebug("", getClass(), true, () -> "[WORKER][ID] start " + threadNameId);
        processor.processChunk(chunk, p, new ChunkCancelInterface(this, cancelInterface, chunk));
        CloudLogger.logDebug("", getClass(), true, () -> "[WORKER][ID] stop  " + threadNameId);
    }

    /**
     * create defers runChunk until subscription, and subscribeOn moves it to an io thread so
     * several chunks can run in parallel.
     */
    private ObservableSource<ProgressData<T>> processChunkAsync(CancelInterface cancelInterface, Chunk<T> chunk) throws Exception {

        return Observable
                .<ProgressData<T>>create(p -> runChunk(chunk, cancelInterface, p))
                .subscribeOn(Schedulers.io());
    }

    private ProgressData<T> checkStopSignal(ProgressData<T> progressData) throws Exception {
        // Only logs; the item passes unchanged and the stop decision is made in shouldContinue.
        if (progressData.isStopped()) {
            CloudLogger.cLogT("", getClass(),
                    true,
                    () -> "[WORKER] Received stop signal for worker");
        }
        return progressData;
    }

    /**
     * Returning false makes takeWhile complete the stream and dispose the upstream, so the
     * stopping item is not passed to the observer.
     */
    private boolean shouldContinue(CancelInterface cancelInterface, ProgressData<T> progressData) throws Exception {
        boolean isStopped = progressData.isStopped();
        boolean isCanceled = cancelInterface.isCancelled();

        if (isStopped || isCanceled) {
            CloudLogger.logDebug("", getClass(),
                    true,
                    () -> "Need to be stopped");
        }
        return !isStopped && !isCanceled;
    }

    /**
     * With concurrency 3 and, say, ten ready chunks, three are processed at once and the next
     * subscribes only when one of them terminates.
     */
    public void start(CancelInterface cancelInterface) {
        processor
                .getChunks()
                .filter((Chunk<T> chunk) -> isNotCanceledChunk(chunk))
                .filter((Chunk<T> chunk) -> checkReadiness(chunk))
                .flatMap((Chunk<T> chunk) -> processChunkAsync(cancelInterface, chunk), 3)
                .map((ProgressData<T> progressData) -> checkStopSignal(progressData))
                .takeWhile((ProgressData<T> progressData) -> shouldContinue(cancelInterface, progressData))
                .blockingSubscribe(processor.getProgress());
    }
}
