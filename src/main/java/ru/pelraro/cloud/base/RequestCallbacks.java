package ru.pelraro.cloud.base;

/**
 * Request callbacks that ProgressListenerWrapper keeps beside the response handler.
 */
public interface RequestCallbacks {
}
