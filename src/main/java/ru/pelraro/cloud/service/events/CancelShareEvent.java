package ru.pelraro.cloud.service.events;

public class CancelShareEvent {
    public final String requestId;

    public CancelShareEvent(String requestId) {
        this.requestId = requestId;
    }
}
