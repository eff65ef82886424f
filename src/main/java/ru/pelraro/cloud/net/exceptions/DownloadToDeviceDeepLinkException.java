/*
 * Checked exception wrapping a cause together with a DownloadProgressState for a DownloadRequest
 * and a cloud path, both held in private fields.
 */
package ru.pelraro.cloud.net.exceptions;

import download.DownloadProgressState;
import transfer.DownloadRequest;

public class DownloadToDeviceDeepLinkException extends Exception {
    private DownloadProgressState<DownloadRequest> downloadRequest;
    private String cloudPath;

    public DownloadToDeviceDeepLinkException(DownloadProgressState<DownloadRequest> downloadRequest, String cloudPath, Throwable e) {
        // The message comes from e's toString, or is null when e is null.
        super(e);
        this.downloadRequest = downloadRequest;
        this.cloudPath = cloudPath;
    }

}
