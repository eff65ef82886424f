package ru.pelraro.cloud.service.events;

/** Files were added to favourites; result is the error, if any. */
public class AddedSecondaryEvent {
    public final Exception result;

    public AddedSecondaryEvent(Exception result) {
        this.result = result;
    }
}
