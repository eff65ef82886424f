/*
 * Download event listener whose methods all default to doing nothing, so implementers override
 * only the events they need.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadRequest;
import transfer.TransferStats;

public interface DownloadCallback {
    default void onCancel() {
    }

    default void onError(Throwable t) {
    }

    default void onProgress(TransferStats stats) {
    }

    default void onResult(TransferStats result, DownloadRequest request) {
    }
}
