package ru.pelraro.cloud.service.events;

/** Cancels the stat image request of that id; handled as a {@link MessageEvent2}. */
public class CancelShareEvent extends MessageEvent2 {
    public final String requestId;

    public CancelShareEvent(String requestId) {
        super(requestId);
        this.requestId = requestId;
    }
}
