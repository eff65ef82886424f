/*
 * Outcome tied to a string key: a success flag and an Exception, stored exactly as given.
 */
package ru.pelraro.cloud.service.events;

public class KeyResultEvent {
    public final String key;
    public final boolean success;
    public final Exception error;

    public KeyResultEvent(String key, boolean success, Exception error) {
        this.key = key;
        this.success = success;
        this.error = error;
    }
}
