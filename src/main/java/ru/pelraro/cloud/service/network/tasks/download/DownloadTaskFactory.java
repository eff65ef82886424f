/*
 * Chooses the download task for one cloud file from whether a local URI is given. There are only
 * static methods and a private constructor, so the class is never instantiated.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class DownloadTaskFactory {

    private DownloadTaskFactory() {

    }

    /**
     * Shorthand for createDownloadTaskWithOptions with isUseCache fixed at true.
     */
    public static ListenableDownloadTask createDownloadTask(Context appContext, String parentFolder, CloudFile file, String localUri,
                                                            boolean isAllowLoadAnyway, String downloadLink, UserAgentProvider userAgentProvider) {
        return createDownloadTaskWithOptions(appContext, parentFolder, file, localUri, isAllowLoadAnyway, true, downloadLink, userAgentProvider);
    }

    public static ListenableDownloadTask createDownloadTaskWithOptions(Context appContext, String parentFolder, CloudFile file, String localUri,
                                                                       boolean isAllowLoadAnyway, boolean isUseCache, String downloadLink,
                                                                       UserAgentProvider userAgentProvider) {
        // TextUtils.isEmpty treats null and "" alike. Either yields a CloudFileDownloadTask that
        // uses downloadLink. A non-empty URI yields a FileDownloadDistTask that targets localUri
        // and never receives downloadLink.
        if (TextUtils.isEmpty(localUri)) {
            return new CloudFileDownloadTask(appContext, parentFolder, file, isAllowLoadAnyway, isUseCache, downloadLink, userAgentProvider);
        }
        return new FileDownloadDistTask(appContext, parentFolder, file, localUri, isAllowLoadAnyway, isUseCache, userAgentProvider);
    }
}
