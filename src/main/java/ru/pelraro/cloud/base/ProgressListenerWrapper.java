/*
 * Forwards progress updates to the wrapped ResponseHandler when that handler also implements
 * ProgressHandler; otherwise the updates are dropped.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressHandler;
import ru.pelraro.cloud.net.cloudapi.base.ResponseHandler;

public class ProgressListenerWrapper<T extends BaseResponse> implements ProgressHandler<T> {
	private ResponseHandler<T> delegate;
	private RequestCallbacks listener;
	public ProgressListenerWrapper(ResponseHandler<T> delegate, ProgressCallback dataFetcher, RequestCallbacks listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(long current, long total, long rate, int status) {
		// The cast is raw because the delegate's type parameter is checked only at runtime through
		// instanceof.
		if(delegate instanceof ProgressHandler) {
			((ProgressHandler) delegate).onProgressChanged(current, total, rate, status);
		}
	}

}
