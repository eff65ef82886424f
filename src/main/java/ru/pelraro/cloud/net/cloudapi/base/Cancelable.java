package ru.pelraro.cloud.net.cloudapi.base;

/**
 * Something that can be cancelled
 */
public interface Cancelable {
    /**
     * Ask the implementer to stop its current work.
     */
    public void cancel();
}
