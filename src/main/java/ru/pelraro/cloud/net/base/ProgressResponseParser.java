/*
 * Parser base that adds an optional progress listener, so a subclass can report download progress
 * while it reads the body.
 */
package ru.pelraro.cloud.net.base;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public abstract class ProgressResponseParser<T extends BaseResponse> extends BaseResponseParser<T> {
    public interface ProgressListener {
        void onProgress(long downloaded,
                        long responseBytesDownloaded, long responseBytesLength,
                        int prc);
    }

    private ProgressListener listener;

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    final protected void reportProgress(
            long downloaded,
            long responseBytesDownloaded,
            long responseBytesLength,
            int progress) {
        // The field is read once into a local, so a listener cleared by another thread between the
        // null check and the call cannot cause a NullPointerException.
        ProgressListener l = listener;
        if (l != null) {
            l.onProgress(downloaded, responseBytesDownloaded, responseBytesLength, progress);
        }
    }
}
