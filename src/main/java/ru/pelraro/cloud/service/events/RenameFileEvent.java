package ru.pelraro.cloud.service.events;

/** Asks the service to accept an invite. */
public class RenameFileEvent {
    public final String inviteToken;
    public final String accessLevel;
    public final String owner;
    public final String folderName;

    public RenameFileEvent(String inviteToken, String accessLevel, String owner, String folderName) {
        this.inviteToken = inviteToken;
        this.accessLevel = accessLevel;
        this.owner = owner;
        this.folderName = folderName;
    }
}
