/*
 * Downloads a URL into a local cache file, trying each storage directory built from the cache path
 * in turn until one attempt succeeds. For each directory, a file already present counts as
 * success; otherwise the response is streamed into a temp file next to the target and then renamed
 * onto the final name, so a partial download never sits under that name. A failure in one
 * directory moves on to the next, and only a failure in the last directory, or in building the
 * directory list, is reported. Both outcomes set succeeded, but events are published only while
 * keepRepeating is true.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.UrlErrorEvent;
import ru.pelraro.cloud.service.events.UrlNameEvent;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CacheDownloadTask extends NetworkTask {
    final private URL sourceUrl;
    final private String cachePath;

    public CacheDownloadTask(Context context, URL sourceUrl, String cachePath, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.sourceUrl = sourceUrl;
        this.cachePath = cachePath;
    }

    /**
     * Marks the task failed and, only while keepRepeating is set, publishes a UrlErrorEvent with
     * the URL, cache path and exception; logging happens either way.
     */
    private void onCacheDownloadFailed(URL sourceUrl, String cachePath, Exception ex) {
        succeeded = false;
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new UrlErrorEvent(sourceUrl, cachePath, ex));
        }
        logCrV("sendCacheDownloadFail " + ex);
        logCrV(ex);
    }

    /**
     * Success counterpart: sets succeeded and publishes UrlNameEvent only while keepRepeating is
     * set.
     */
    private void onCacheDownloadSucceeded(URL sourceUrl, String cachePath) {
        succeeded = true;
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new UrlNameEvent(sourceUrl, cachePath));
        }
        logCrV("sendCacheDownloadSuccess ");
    }

    @Override
    public void execute() throws CancelException {
        try {
            DirsProvider dirs = DirsProviderKt.getDirsProvider(context);
            FileUtils.StorageDirPair[] directories = FileUtils.createStorageDirPairs(cachePath, dirs);
            for (FileUtils.StorageDirPair sdp : directories) {
                File tempFile = null;
                File normalFile = null;
                try {
                    normalFile = sdp.path;
                    // An existing file is reported as a success without being downloaded again.
                    if (normalFile.exists() && normalFile.isFile()) {
                        onCacheDownloadSucceeded(sourceUrl, cachePath);
                        break;
                    }
                    // The mkdirs result is ignored; if the directory still cannot be used,
                    // createTempFile throws and the catch below treats it as this directory's
                    // failure.
                    normalFile.getParentFile().mkdirs();
                    FileDownloadRequest request = new FileDownloadRequest(userAgentProvider);
                    request.setUrl(sourceUrl.toString());
                    request.setAllowPreviewCachedVersion(false);
                    // The temp file is created in the target's own directory so that renameTo only
                    // moves it within that directory.
                    tempFile = File.createTempFile(normalFile.getName(), null, normalFile.getParentFile());

                    OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
                    try {
                        request.setOutput(out);
                        request.execute();
                    } finally {
                        out.close();
                    }
                    // renameTo reports failure by returning false rather than throwing, so it is
                    // turned into an exception to reach the same catch as download errors.
                    final boolean renamed = tempFile.renameTo(normalFile);
                    if (!renamed) {
                        throw new RequestException(
                                "Unable to rename temp file " +
                                        tempFile.getAbsolutePath() +
                                        " to original " +
                                        normalFile.getAbsolutePath(),
                                200, 0
                        );
                    }
                    // Clearing the reference marks the temp file as consumed, so the finally block
                    // does not try to delete it.
                    tempFile = null;

                    onCacheDownloadSucceeded(sourceUrl, cachePath);
                    break;
                } catch (Exception ex) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                    // Compared by identity with the last element: failures in earlier directories
                    // are only logged and the loop goes on. With an empty array the loop does not
                    // run and no event is sent.
                    if ((sdp == directories[directories.length - 1])) {
                        onCacheDownloadFailed(sourceUrl, cachePath, ex);
                    }
                } finally {
                    // Removes a partly written temp file after any failure in this directory
                    // before the next one is tried.
                    if (tempFile != null) {
                        try {
                            //noinspection ResultOfMethodCallIgnored
                            tempFile.delete();
                        } catch (Exception ex) {
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                        }
                    }
                }

            }
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            // Reached only for errors outside the per-directory try, such as getting the dirs
            // provider or building the directory pairs.
            onCacheDownloadFailed(sourceUrl, cachePath, ex);
        }
    }
}
