/*
 * Uploads one deep-link item to the cloud and records the outcome in the item's own state object.
 * execute bumps the attempt counter, then inside executeRequest2 asks the server whether content
 * with the item's SHA-1 already exists. If the server already holds the whole file, it returns a
 * synthetic 204 response. If it holds part of the file, the upload resumes at the server-given URL
 * and offset. Otherwise a fresh upload streams the item's file or content URI. Progress, state and
 * error values are written into item.getState(), which onData receives during the upload.
 * onSuccess receives the item afterwards unless an exception escapes executeRequest2, in which
 * case onError is called instead.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.models.deeplink.DeepLinkUploadAnalytics;
import ru.pelraro.cloud.net.cloudapi.CheckFileExistsRequest;
import ru.pelraro.cloud.net.cloudapi.UploadFileRequest;
import ru.pelraro.cloud.net.cloudapi.base.NoOpProgressListener;
import ru.pelraro.cloud.net.cloudapi.base.ProgressHandler;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.ValueCallback2;

import team.vk.cloud.core.advertising.AdvertisingIdProvider;

import vk.team.cloud.logger.facade.CloudLogger;

/**
 * Kept abstract: the onData, onSuccess and onError callbacks it calls with the item are declared
 * by ValueCallback2 and are not implemented here.
 */
public abstract class DeepLinkUploadFileTask extends NetworkTask implements ValueCallback2<DeepLinkUpload.UploadItem> {

    private final DeepLinkUpload.UploadItem item;
    private final AdvertisingIdProvider advertisingIdProvider;
    private final String sourceApp;
    private final String sourceUrl;

    public DeepLinkUploadFileTask(
            Context context,
            DeepLinkUpload.UploadItem item,
            UserAgentProvider userAgentProvider,
            AdvertisingIdProvider advertisingIdProvider,
            String sourceApp,
            String sourceUrl
    ) {
        super(context, userAgentProvider);
        this.item = item;
        this.advertisingIdProvider = advertisingIdProvider;
        this.sourceApp = sourceApp;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Passes the item, with whatever progress and state it holds right now, to onData. It is used
     * once before the request starts and again after each throttled progress update.
     */
    private void startUpload() {
        onData(item);
    }

    /**
     * Forwards progress only when the percentage rises and at least 500 ms have passed since the
     * last forwarded update. Example: 5% at t=1000 is forwarded and sets lastTime to 1000; 6% at
     * t=1200 is dropped, but last still becomes 6, so a later 6% is never sent; 7% at t=1600 is
     * forwarded.
     */
    private final ProgressHandler<UploadFileRequest.UploadFileResponse> uploadProgress = new NoOpProgressListener<UploadFileRequest.UploadFileResponse>() {
        // Highest percentage seen so far, including values that were dropped by the throttle.
        private int last = 0;
        // Starts at 0, so the first rising percentage always passes the 500 ms check.
        private long lastTime = 0;

        @Override
        public void onProgressChanged(long byteDone, long bytesTotal, long bytes, int percents) {
            if (percents > last) {
                last = percents;
                long currentTime = System.currentTimeMillis();
                if (lastTime + 500 < currentTime) {
                    setProgress2(percents);
                    startUpload();
                    lastTime = currentTime;
                }
            }
        }
    };

    /**
     * Read-modify-write on the shared state with no synchronisation; execute calls it once per
     * run, after it has read isRetryUpload.
     */
    private void incrementAttempts() {
        int attempts = item.getState().getAttempts();
        item.getState().setAttempts(attempts + 1);
    }

    private String describeUpload() {
        return "Start to upload file(" + item.getFileName() + ") to " + item.getDeepLinkId();
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. Appending the separator stops a
     * sibling such as ".../app2" from matching a data dir of ".../app". Canonicalisation can throw
     * IOException, and the caller's generic catch maps that to error code 4.
     */
    private boolean isInsideAppDataDir(File file) throws IOException {
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    @Override
    public void execute() throws CancelException {
        CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> describeUpload());
        setState2(1);
        // Read before incrementAttempts, so a first run (attempts 0) reports false and every later
        // run reports true in the analytics payload.
        boolean isRetryUpload = item.getState().getAttempts() > 0;
        incrementAttempts();
        // Publishes the item with its new state value and attempt count before any network work
        // starts.
        startUpload();
        UploadFileRequest.UploadFileResponse uploadFileResponse;
        try {
            // Exceptions thrown inside requestIteration before the inner try (the existence check,
            // parsing the size fields, the advertising-id lookup) leave the iteration and reach
            // executeRequest2. The outer catch handles any that executeRequest2 rethrows.
            uploadFileResponse = executeRequest2(new NetworkRequestIterationInterface<UploadFileRequest.UploadFileResponse>() {
                @Override
                public UploadFileRequest.UploadFileResponse requestIteration() throws Exception {
                    CheckFileExistsRequest checkRequest = new CheckFileExistsRequest(userAgentProvider);
                    // The existence check is keyed by the SHA-1 bytes, not by name, so identical
                    // content uploaded earlier counts as existing.
                    checkRequest.setFileBytes(item.getSha1().getValue());
                    CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> checkFileExistsMessage());

                    CheckFileExistsRequest.CheckFileExistsResponse response = checkRequest.executeSync(DeepLinkUploadFileTask.this::isCancelled);

                    long fileSize = 0;
                    long partSize = 0;
                    String url = null;

                    if (response.isFileExists) {
                        CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> fileExistsMessage());
                        // Long.valueOf throws NumberFormatException if "size" is absent, because
                        // the map lookup then yields null.
                        fileSize = Long.valueOf(response.params.get("size"));
                        if (response.isPart) {
                            partSize = Long.valueOf(response.params.get("part_size"));
                            // The copies are effectively final so the logging lambda can capture
                            // them.
                            long loggedPartSize = partSize;
                            long loggedFileSize = fileSize;
                            CloudLogger.cLogT("", getClass(), true, () -> partlyUploadedMessage(loggedPartSize, loggedFileSize));
                            url = response.params.get("url");
                        } else {
                            // The server already has the full content. No bytes are sent, and the
                            // synthetic 204 makes the status check after executeRequest2 treat
                            // this as a normal success.
                            setProgress2(100);
                            setState2(2);
                            CloudLogger.cLogT("", getClass(), true, () -> fullyUploadedMessage());
                            UploadFileRequest.UploadFileResponse fakeResponse = new UploadFileRequest.UploadFileResponse();
                            fakeResponse.httpStatusCode = HttpURLConnection.HTTP_NO_CONTENT;
                            fakeResponse.uploadedSize = fileSize;
                            return fakeResponse;
                        }
                    } else {
                        // For a fresh upload, partSize stays 0 and url stays null, so the upload
                        // starts at offset 0 on the default endpoint.
                        fileSize = item.getSize();
                    }

                    // A maxFileSize of -1 disables the limit. Example: limit 100 and item size 150
                    // set error 2 and state 4 and return null. The check also applies to resumed
                    // uploads, but never to fully present files, which return earlier.
                    if (response.maxFileSize != -1 && item.getSize() > response.maxFileSize) {
                        setErrorCode(2);
                        setState2(4);
                        return null;
                    }

                    UploadFileRequest uploadFileRequest = new UploadFileRequest(userAgentProvider);
                    // A custom URL is set only when the server reported a partly uploaded file.
                    if (url != null) {
                        uploadFileRequest.setCustomUrl(url);
                    }

                    String gaid = DeepLinkAnalyticsUtils.getGaidBlocking(advertisingIdProvider);
                    String networkType = DeepLinkAnalyticsUtils.getNetworkType(context);
                    // The analytics JSON carries the advertising id, source app and URL, network
                    // type and whether this is a retry.
                    uploadFileRequest.setAnalyticsData(new DeepLinkUploadAnalytics(gaid, sourceApp, isRetryUpload, networkType, sourceUrl).toJson());


                    InputStream in = null;
                    try {
                        Uri uri = item.getUri();
                        // Only "file" and "content" schemes are accepted. Any other scheme throws
                        // FileNotFoundException, which maps to error code 1.
                        if ("file".equals(uri.getScheme())) {
                            String path = uri.getPath();
                            // A file path that resolves inside the app's own data directory is
                            // rejected before it is opened. A null path skips this check, makes
                            // new File(null) throw, and so falls through to the content resolver.
                            if (path != null && isInsideAppDataDir(new File(path))) {
                                throw new FileNotFoundException("Cannot open stream for: " + uri.toString());
                            }
                            // Opens the path directly first. If that throws, the same URI is
                            // retried through the ContentResolver.
                            try {
                                in = new FileInputStream(new File(uri.getPath()));
                            } catch (Exception ex) {
                                in = context.getContentResolver().openInputStream(uri);
                            }
                        } else if ("content".equals(uri.getScheme())) {
                            in = context.getContentResolver().openInputStream(uri);
                        } else {
                            throw new FileNotFoundException("Scheme is bad: " + uri.toString());
                        }

                        // ContentResolver.openInputStream may return null, and that case is
                        // reported the same way as a missing file.
                        if (in == null) {
                            throw new FileNotFoundException("Cannot open stream for: " + uri.toString());
                        }

                        long finalPartSize = partSize;
                        long finalFileSize = fileSize;
                        CloudLogger.cLogT("", getClass(), true, () -> uploadParamsMessage(finalFileSize, finalPartSize));

                        // Sends the full local size and SHA-1, with partSize as the starting
                        // offset (the log line labels it fileOffset).
                        uploadFileRequest.setSource(in, item.getSize(), item.getSha1().getValue(), finalPartSize);
                        uploadFileRequest.setResponseHandler(uploadProgress);
                        // The stream stays open for the whole of executeSync and is closed by the
                        // finally only after the request returns or throws.
                        return uploadFileRequest.executeSync(DeepLinkUploadFileTask.this::isCancelled);
                    } catch (FileNotFoundException e) {
                        // Unopenable or rejected sources get error code 1. Every other failure in
                        // the block gets code 4. Both set state 4 and return null.
                        setErrorCode(1);
                        setState2(4);
                        CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> fileNotFoundMessage(e));
                    } catch (Exception e) {
                        setErrorCode(4);
                        setState2(4);
                        CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> uploadErrorMessage(e));
                    } finally {
                        // closeQuietly is called even when in is still null because opening
                        // failed.
                        FileUtils.closeQuietly(in);
                    }
                    return null;
                }

                private String checkFileExistsMessage() {
                    return "CheckFileExistsRequest: " + item.getFileName();
                }

                private String fileExistsMessage() {
                    return "File exist: " + item.getFileName();
                }

                private String fullyUploadedMessage() {
                    return "File is fully uploaded: " + item.getFileName();
                }

                private String partlyUploadedMessage(long partSize, long fileSize) {
                    return "File is partly uploaded: " + item.getFileName() + " " + partSize + " from " + fileSize + " bytes";
                }

                private String uploadParamsMessage(long fileSize, long partSize) {
                    return "Upload request parameters: localPath = " + item.getUri() + " fileSize" + fileSize + " sha1 = " + SHA1.SHA1toHEXString(item.getSha1().getValue()) + " fileOffset" + partSize;
                }

                private String fileNotFoundMessage(FileNotFoundException e) {
                    return "File uploading " + item.getFileName() + " exception: " + e.getMessage();
                }

                private String uploadErrorMessage(Exception e) {
                    return "File uploading " + item.getFileName() + " exception: " + e.getMessage();
                }
            });
        } catch (Exception e) {
            // Only failures that escape executeRequest2 reach onError. This path returns early, so
            // onSuccess is skipped.
            CloudLogger.logError("", null, false, () -> e.toString());
            setErrorCode(4);
            setState2(4);
            onError(e);
            return;
        }

        // A null response means the iteration has already written its state and error code, so no
        // status check is done.
        if (uploadFileResponse != null) {
            int httpStatus = uploadFileResponse.httpStatusCode;
            // 201 from a real upload and 204 from the already-exists shortcut both count as
            // complete.
            if (httpStatus == HttpURLConnection.HTTP_CREATED || httpStatus == HttpURLConnection.HTTP_NO_CONTENT) {
                setProgress2(100);
                setState2(2);
            } else {
                // Any other status, such as 200 or 500, is stored as error code 3.
                setErrorCode(3);
                setState2(4);
                CloudLogger.cLogT("", "DeepLinkUploadFileTask".getClass(), true, () -> "Bad http code: " + httpStatus);
            }
        }

        // Reached on every path that did not throw, including size-limit, file and HTTP errors.
        // Receivers must read the item's state to tell success from failure.
        onSuccess(item);
    }

    /**
     * These three helpers write straight into the item's shared state object, so changes become
     * visible to whoever next receives the item through onData or onSuccess.
     */
    private void setErrorCode(int code) {
        item.getState().setError(code);
    }

    private void setProgress2(int progress) {
        item.getState().setProgress(progress);
    }

    private void setState2(int state) {
        item.getState().setState(state);
    }
}
