package ru.pelraro.cloud.service.events;

public class PushTokenReceivedEvent {
    public final String token;

    public PushTokenReceivedEvent(String token) {
        this.token = token;
    }
}
