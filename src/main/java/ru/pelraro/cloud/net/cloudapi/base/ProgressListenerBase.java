/*
 * Same forwarding as ProgressListenerAdapter, but the delegate may have any response type, so it
 * need not match the listener's T.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import ru.pelraro.cloud.net.base.ProgressListener;

public abstract class ProgressListenerBase<T extends BaseResponse> implements ProgressListener<T> {

    protected ResponseHandler<?> delegate;

    public ProgressListenerBase(ResponseHandler<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(long bytes, long length, long delta, int percent) {
        if (delegate != null && delegate instanceof ProgressHandler) {
            ((ProgressHandler) delegate).onProgressChanged(bytes, length, delta, percent);
        }
    }
}
