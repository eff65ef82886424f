/*
 * Base class for deep-link downloads that stream a cloud file into a hashing output stream and
 * then verify it. downloadWithRetries runs a loop. Each pass resolves a URL with
 * resolveDownloadUrl, wraps it in a DownloadRequestIteration and runs it through either the
 * network-controlled or the plain request path. The offset then advances by the bytes received. A
 * 200 response ends the loop only after the downloaded length equals the expected size and the
 * SHA-1 of the written bytes matches the ETag. Progress reports come back through triggerProgress,
 * and cancel also interrupts a pending URL lookup.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadRequest;
import transfer.PublicDownloadRequest;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.Future;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.NoDownloadException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.HashingOutputStream;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class AbstractDownloadTask extends DeepLinkFileDownloadTask {
    /**
     * Time in milliseconds of the last published progress, compared against getRetryDelay to
     * throttle updates.
     */
    private long lastProgressTime;
    /**
     * Pending link lookup for public requests, kept so that cancel can interrupt the blocking get
     * in resolveDownloadUrl.
     */
    private Future<String> urlFuture;

    public AbstractDownloadTask(Context context, DownloadRequest downloadRequest, UserAgentProvider userAgentProvider) {
        super(context, downloadRequest, userAgentProvider);
    }

    /**
     * Entry point used by ProgressCallback, which holds only a reference to the task.
     */
    static void triggerProgress(AbstractDownloadTask task) {
        task.publishProgressThrottled();
    }

    private void publishProgressThrottled() {
        long currentTimeMillis = System.currentTimeMillis();
        // With the default delay of 300, calls that arrive within 300 ms of the last publish are
        // dropped. The first call passes because lastProgressTime starts at 0.
        if (System.currentTimeMillis() - this.lastProgressTime < getRetryDelay()) {
            return;
        }
        this.lastProgressTime = currentTimeMillis;
        onProgress(this.progress);
    }

    @Override
    public boolean cancel() {
        // Passing true lets the cancel interrupt the lookup. The field is then cleared before the
        // base cancel runs.
        Future<String> future = this.urlFuture;
        if (future != null) {
            future.cancel(true);
        }
        this.urlFuture = null;
        return super.cancel();
    }

    /**
     * Decides whether each request iteration turns on the request's retry setting.
     */
    abstract boolean requiresAuth();

    /**
     * Returns true on a verified 200 and false on a 404, and throws for other request errors or
     * failed checks. offset is the number of bytes already in output.
     */
    protected boolean downloadWithRetries(HashingOutputStream output, long offset) throws Exception {
        this.progress.setDownloaded(offset);
        int retriesLeft = getMaxRetries();
        FileDownloadRequest.DownloadFileResponse response = null;
        // -1 means the length is unknown. It is set once from the first response and passed to
        // later iterations for the progress calculation.
        long totalLength = -1L;
        while (true) {
            try {
                String url = resolveDownloadUrl();
                DownloadRequestIteration iteration = new DownloadRequestIteration(this, url, output, offset, totalLength);
                // Network control selects executeRequest2 and also makes a NetworkException
                // retryable below.
                if (getNetworkControl()) {
                    CloudLoggerForJ.cLogT("FileDownloadDistTask",
                            () -> "execute resp = executeRequestWithNetworkControl(downloadRequest)");
                    response = executeRequest2(iteration);
                } else {
                    CloudLoggerForJ.cLogT("FileDownloadDistTask",
                            () -> "execute resp = executeRequest(downloadRequest)");
                    response = runRequest(iteration);
                }
                if (response != null) {
                    long loggedLength = totalLength;
                    CloudLoggerForJ.cLogT("FileDownloadDistTask",
                            () -> "execute resp != null totalLength = " + loggedLength);
                    if (totalLength == -1L) {
                        totalLength = response.responseBytesLength;
                    }
                    // Advancing offset lets the next pass resume after the bytes just written. For
                    // example, offset 0 plus 400 bytes received resumes at 400.
                    offset += response.responseBytesDownloaded;
                    this.progress.setDownloaded(offset);
                }
                if (response != null && response.httpStatusCode == 200) {
                    // The length check runs against the whole file, so a 1000-byte file that ended
                    // at 999 bytes fails here.
                    if (this.progress.getDownloaded() != this.file.fileInfo.getSize()) {
                        throw new NoDownloadException("No length valid");
                    }
                    // Files of 20 bytes or fewer skip the hash check. For larger files, the hex
                    // SHA-1 of the bytes written through output must equal the ETag header value.
                    if (this.file.fileInfo.getSize() > 20L
                            && !SHA1.SHA1toHEXString(output.getDigest()).equals(DownloadHeaderValidator.getEtag(response.headers))) {
                        throw new NoDownloadException("Sha1 Invalid");
                    }
                }
            } catch (NetworkException e) {
                CloudLoggerForJ.cLogT("FileDownloadDistTask",
                        () -> "execute NetworkException");
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                // Without network control the error propagates. With it, the loop makes another
                // pass.
                if (!getNetworkControl()) {
                    throw e;
                }
            } catch (RequestException e) {
                CloudLoggerForJ.cLogT("FileDownloadDistTask",
                        () -> "execute RequestException");
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                int statusCode = e.statusCode;
                // 410: try again with a newly resolved URL while retries remain
                if (statusCode == 410 && retriesLeft > 0) {
                    retriesLeft--;
                } else {
                    // With the default 3 retries, the fourth 410 in a row reaches here and is
                    // rethrown. A 404 instead ends the download with false.
                    if (statusCode != 404) {
                        throw e;
                    }
                    CloudLoggerForJ.cLogT("FileDownloadDistTask",
                            () -> "execute RequestException HTTP_NOT_FOUND");
                    return false;
                }
            } finally {
                CloudLoggerForJ.cLogT("FileDownloadDistTask", () -> "execute finally");
            }
            CloudLoggerForJ.cLogT("FileDownloadDistTask",
                    () -> "execute before next main iteration");
            // A 200 that passed both checks ends the loop, and any other outcome starts another
            // pass.
            if (response != null && response.httpStatusCode == 200) {
                return true;
            }
        }
    }

    protected String resolveDownloadUrl() throws Exception {
        DownloadRequest downloadRequest = this.file;
        // Public links are fetched from the deep link repository and awaited. Other files use the
        // download host with the URI-encoded cloud path appended.
        if (downloadRequest instanceof PublicDownloadRequest) {
            Future<String> future = RepositoryInjection.getDeepLinkRepository().getDownloadLink(downloadRequest.cloudPath, getNetworkControl()).toFuture();
            this.urlFuture = future;
            return future.get();
        }
        return CloudFileSystemObject.joinPath(HostUrls.getDownloadUrl(this.userAgentProvider), Uri.encode(downloadRequest.cloudPath));
    }

    /**
     * Number of extra attempts allowed after a 410; subclasses may override it.
     */
    protected int getMaxRetries() {
        return 3;
    }
}
