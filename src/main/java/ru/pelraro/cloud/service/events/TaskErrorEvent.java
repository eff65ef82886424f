/*
 * Wraps one Exception in a public final field, assigned at construction.
 */
package ru.pelraro.cloud.service.events;

public class TaskErrorEvent {
    public final Exception exception;

    public TaskErrorEvent(Exception exception) {
        this.exception = exception;
    }
}
