package ru.pelraro.cloud.service.events;

public class ListFacesFailEvent {
    public final Exception exception;

    public ListFacesFailEvent(Exception exception) {
        this.exception = exception;
    }
}
