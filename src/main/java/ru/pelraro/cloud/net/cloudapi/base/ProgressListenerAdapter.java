/*
 * Forwards onProgress to the wrapped handler's onProgressChanged only when that handler is a
 * ProgressHandler; for null or a plain ResponseHandler progress is dropped.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import ru.pelraro.cloud.net.base.ProgressListener;

public class ProgressListenerAdapter<T extends BaseResponse> implements ProgressListener<T> {

	protected ResponseHandler<T> delegate;

	public ProgressListenerAdapter(ResponseHandler<T> responseHandler) {
		delegate = responseHandler;
	}

	@Override
	public void onProgress(long bytes, long length, long delta, int percent) {
		if (delegate != null && delegate instanceof ProgressHandler) {
			((ProgressHandler) delegate).onProgressChanged(bytes, length, delta, percent);
		}
	}
}
