/*
 * Per-chunk cancellation signal handed to processChunk: cancelled means the processor reports this
 * chunk cancelled, while stopped means the outer CancelInterface reports cancelled.
 * asCancelInterface from the parent interface merges both flags for network calls.
 */
package ru.pelraro.cloud.service.network.workertasks.background;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.service.network.workertasks.CancelOrStopInterface;

import vk.team.cloud.logger.facade.CloudLogger;

class ChunkCancelInterface implements CancelOrStopInterface {
    final ChunkUploader uploader;
    final CancelInterface cancelInterface;
    final Chunk chunk;

    ChunkCancelInterface(ChunkUploader uploader, CancelInterface cancelInterface, Chunk chunk) {
        this.uploader = uploader;
        this.cancelInterface = cancelInterface;
        this.chunk = chunk;
    }

    @Override
    public boolean isCancelled() {
        // Goes through the static accessor because the uploader field is a raw ChunkUploader, so
        // the processor's check runs with a raw chunk.
        boolean isCancelled = ChunkUploader.getProcessor(uploader).isCanceled(chunk);

        if(isCancelled) {
            CloudLogger.logDebug("", uploader.getClass(),
                    true,
                    () -> "[CNCLINTRFC] processor.isCanceled(chunk) isCancelled true");
        }

        return isCancelled;
    }

    @Override
    public boolean isStopped() {
        // The outer cancel signal is reported as stopped, keeping the whole-run signal apart from
        // the per-chunk one.
        boolean isCancelled = this.cancelInterface.isCancelled();
        if(isCancelled) {
            CloudLogger.logDebug("", uploader.getClass(),
                    true,
                    () -> "[CNCLINTRFC] isStopped true");
        }

        return isCancelled;
    }
}
