package ru.pelraro.cloud.service.events;

/** Files were added to favourites; result is the error, if any. */
public class AddedEvent {
    public final Exception result;

    public AddedEvent(Exception result) {
        this.result = result;
    }
}
