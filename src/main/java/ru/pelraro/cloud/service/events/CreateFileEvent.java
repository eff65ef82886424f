package ru.pelraro.cloud.service.events;

/** Asks the service to reject an invite: the invite token, whether it came from the incoming list, the folder name and the sender. */
public class CreateFileEvent {
    public final String inviteId;
    public final boolean name;
    public final String owner;
    public final String access;

    public CreateFileEvent(String inviteId, boolean name, String owner, String access) {
        this.inviteId = inviteId;
        this.name = name;
        this.owner = owner;
        this.access = access;
    }
}
