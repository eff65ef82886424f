package ru.pelraro.cloud.net.cloudapi.base;

/**
 * Progress handler that ignores all progress events.
 */
public class NoOpProgressListener<T extends BaseResponse> implements ProgressHandler<T> {
    /**
     * Used where a progress handler is required but progress should be ignored.
     */
    @Override
    public void onProgressChanged(long bytes, long length, long delta, int percent) {
        // Do nothing
    }
}
