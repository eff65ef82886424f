package ru.pelraro.cloud.base;

/**
 * Progress callback a request may be given with its response handler (BaseCallbackRequest).
 */
public interface ProgressCallback {
}
