package ru.pelraro.cloud.service.events;

public class ThumbEvents {

    /** Cancels every queued thumbnail download. */
    public static class ThumbPlaceholderEvent {
    }
}
