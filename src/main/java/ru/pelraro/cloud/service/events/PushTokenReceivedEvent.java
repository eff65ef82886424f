package ru.pelraro.cloud.service.events;

/** Carries a received push token; handled as a {@link PathEvent}. */
public class PushTokenReceivedEvent extends PathEvent {
    public PushTokenReceivedEvent(String token) {
        super(token);
    }
}
