/*
 * Progress callback receiving bytes for this step, bytes so far, expected total, and a percentage.
 */
package ru.pelraro.cloud.net.base;

public interface ProgressListener<T> {
	void onProgress(long bytesDelta, long totalRead, long totalSize, int percentage);
}
