package ru.pelraro.cloud.service.events;

public class FirebaseTokenEvent {
    public final String token;

    public FirebaseTokenEvent(String token) {
        this.token = token;
    }
}
