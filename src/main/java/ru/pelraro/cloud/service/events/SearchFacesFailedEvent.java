package ru.pelraro.cloud.service.events;

public class SearchFacesFailedEvent {
    public final Exception exception;

    public SearchFacesFailedEvent(Exception exception) {
        this.exception = exception;
    }
}
