/*
 * Outcome of an operation: a success flag, a message and details, all fixed once built.
 */
package ru.pelraro.cloud.service.events;

public class OperationResultEvent {
    public final boolean success;
    public final String message;
    public final String details;

    public OperationResultEvent(boolean success, String message, String details) {
        this.success = success;
        this.message = message;
        this.details = details;
    }
}
