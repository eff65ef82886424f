package ru.pelraro.notify.core.requests;

/**
 * Request data with an id that tells equal requests apart, e.g. to drop repeats.
 */
public interface RequestIdentifiable {
    String getId();
}
