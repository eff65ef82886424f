package ru.pelraro.cloud.service.events;

/** Posts events to the app-wide EventBus. */
public final class EventPoster {

    private EventPoster() {
    }

    public static void post(Object event) {
        EventBus.post(event);
    }
}
