package ru.pelraro.network;

/**
 * Receives how long requests took, in milliseconds, under the request's analytics name.
 */
public interface RequestDurationAnalytics {
    void trackDuration(long millis, String name);
}
