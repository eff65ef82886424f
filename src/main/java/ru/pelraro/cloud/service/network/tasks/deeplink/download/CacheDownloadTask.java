/*
 * Downloads a file into the shared download cache rather than to a user path. If the cache already
 * holds an entry for the file hash, that entry is only tagged with this task's cache key, and
 * success is reported without any network call. Otherwise a CacheKey is built, a DownloadWriter is
 * created on internal storage, and space is reserved, falling back once to the other storage
 * location. The body is then streamed through downloadWithRetries into the writer, resuming from
 * the writer's progress, and committed only on success.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadFileInfo;
import transfer.DownloadRequest;
import transfer.PublicDownloadRequest;
import transfer.TransferStats;

import android.content.Context;

import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoDownloadException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.utils.HashingOutputStream;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.cache3.DownloadCache;
import app.cache3.DownloadWriter;

import app.files.cache.key.CacheKey;

import cachespace.CacheSpaceAllocator;

public class CacheDownloadTask extends AbstractDownloadTask {
    /**
     * Transaction id attached to the cache entry; it is distinct from the CacheKey object built in
     * execute.
     */
    private String cacheKey;

    public CacheDownloadTask(Context context, DownloadRequest downloadRequest, String cacheKey, UserAgentProvider userAgentProvider) {
        super(context, downloadRequest, userAgentProvider);
        this.cacheKey = cacheKey;
    }

    /**
     * Zero required space returns true at once. Otherwise the allocator tries to free that much
     * space, and its result decides.
     */
    private boolean reserveSpace(DownloadWriter downloadWriter) throws Exception {
        CacheSpaceAllocator cacheSpaceAllocator = new CacheSpaceAllocator();
        long requiredSpace = cacheSpaceAllocator.getRequiredSpace(this.context, downloadWriter);
        if (requiredSpace == 0) {
            return true;
        }
        return cacheSpaceAllocator.freeSpace(this.context, requiredSpace, downloadWriter);
    }

    /**
     * complete is called on the false and exception paths, while commit happens only inside
     * downloadEntry on success, so the writer is finished in every outcome.
     */
    private boolean finishEntry(DownloadRequest downloadRequest, DownloadWriter downloadWriter) throws Exception {
        try {
            if (!downloadEntry(downloadWriter)) {
                downloadWriter.complete(this.context);
                return false;
            }
            return true;
        } catch (Exception e) {
            downloadWriter.complete(this.context);
            throw e;
        }
    }

    private boolean downloadEntry(DownloadWriter downloadWriter) throws Exception {
        try {
            // The cast requires the writer to return a HashingOutputStream, whose digest
            // downloadWithRetries checks against the ETag.
            HashingOutputStream hashingOutputStream = (HashingOutputStream) downloadWriter.openStream();
            // The writer's progress is the resume offset, so a partly written entry continues
            // instead of restarting.
            if (downloadWithRetries(hashingOutputStream, downloadWriter.getProgress())) {
                downloadWriter.commit(this.context);
                return true;
            }
            return false;
        } catch (InterruptedException | CancelException e) {
            // Interrupts are folded into CancelException so that execute reports onCancel instead
            // of a failure.
            throw new CancelException();
        } catch (Exception e) {
            throw e;
        }
    }

    private String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public void execute() throws CancelException {
        boolean reserveSpace;
        try {
            // Already cached: only bind the entry and report completion
            if (DownloadCache.getInstance().open(this.context, this.file.fileInfo.getHash()) != null) {
                DownloadCache.getInstance().setTransactionId(this.context, this.file.fileInfo.getHash(), getCacheKey());
                this.progress.setDownloaded(this.file.fileInfo.getSize());
                onProgress(new TransferStats(this.file.fileInfo.getSize(), this.file.fileInfo.getSize()));
                this.progress.setCompleted(true);
                onSuccess(this.progress, this.file);
                return;
            }
            DownloadFileInfo downloadFileInfo = this.file.fileInfo;
            CacheKey cacheKey = new CacheKey(downloadFileInfo.getName(), downloadFileInfo.getSize(), downloadFileInfo.getHash());
            cacheKey.setTransactionId(getCacheKey());
            cacheKey.setExternal(false);
            DownloadWriter createWriter = DownloadCache.getInstance().createWriter(this.context, cacheKey);
            if (!reserveSpace(createWriter)) {
                // Not enough room: try the other storage location
                cacheKey.setExternal(!cacheKey.isExternal());
                createWriter = DownloadCache.getInstance().createWriter(this.context, cacheKey);
                reserveSpace = reserveSpace(createWriter);
            } else {
                reserveSpace = true;
            }
            // Both locations failed to reserve space. The exception carries the expected total,
            // with 0 and -1 for the remaining values.
            if (!reserveSpace) {
                throw new NoSpaceException(this.progress.getTotal(), 0L, -1L, -1L);
            }
            if (finishEntry(this.file, createWriter)) {
                this.progress.setCompleted(true);
                onSuccess(this.progress, this.file);
                return;
            }
            // The only false result comes from a 404 in downloadWithRetries, and it is reported as
            // a generic NoDownloadException.
            onFailure(new NoDownloadException());
        } catch (CancelException e) {
            onCancel();
        } catch (Android5NeedSDCardAccessException e) {
            onFailure(e);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    protected boolean requiresAuth() {
        // Public requests run without the request retry setting, and all other requests turn it
        // on.
        return !(this.file instanceof PublicDownloadRequest);
    }
}
