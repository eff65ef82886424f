package ru.pelraro.cloud.service.events;

/** A delete was cancelled. */
public class DeleteCancelEvent {
    public final Exception error;

    public DeleteCancelEvent(Exception error) {
        this.error = error;
    }
}
