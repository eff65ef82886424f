package ru.pelraro.cloud.service.events;

public class LoginSuccessEvent {
    public final String email;

    public LoginSuccessEvent(String email) {
        this.email = email;
    }
}
