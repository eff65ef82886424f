package ru.pelraro.cloud.service.events;

/** The login needs a second step. */
public class SecondStepRequiredEvent {
    public final String account;
    public final String token;
    public final String details;
    public final String hint;
    public final int authType;

    public SecondStepRequiredEvent(String account, String token, String details, String hint, int authType) {
        this.account = account;
        this.token = token;
        this.details = details;
        this.hint = hint;
        this.authType = authType;
    }
}
