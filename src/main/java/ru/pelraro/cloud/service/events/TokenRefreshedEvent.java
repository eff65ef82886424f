package ru.pelraro.cloud.service.events;

public class TokenRefreshedEvent {
    public final String token;

    public TokenRefreshedEvent(String token) {
        this.token = token;
    }
}
