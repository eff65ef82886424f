package ru.pelraro.cloud.net.cloudapi.base;

/**
 * Interface for reporting request execution progress events
 */
public interface ProgressHandler<T extends BaseResponse> extends ResponseHandler<T> {

	/**
	 * The values are passed through unchanged from the transport's progress listener.
	 */
	public void onProgressChanged(long bytes, long length, long delta, int percent);
}
