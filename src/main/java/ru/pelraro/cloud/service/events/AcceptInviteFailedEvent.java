package ru.pelraro.cloud.service.events;

/** Accepting an invite failed. */
public class AcceptInviteFailedEvent {
    public final String path;
    public final String name;
    public final String token;
    public final Exception error;
    public final String owner;

    public AcceptInviteFailedEvent(String path, String name, String token, Exception error, String owner) {
        this.path = path;
        this.name = name;
        this.token = token;
        this.error = error;
        this.owner = owner;
    }
}
