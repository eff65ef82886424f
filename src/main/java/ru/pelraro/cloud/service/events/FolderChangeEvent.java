package ru.pelraro.cloud.service.events;

/** Rejecting an invite failed. */
public class FolderChangeEvent {
    public final boolean fromIncomingInvites;
    public final String folderName;
    public final String token;
    public final Exception error;
    public final String inviteSender;

    public FolderChangeEvent(boolean fromIncomingInvites, String folderName, String token, Exception error, String inviteSender) {
        this.fromIncomingInvites = fromIncomingInvites;
        this.folderName = folderName;
        this.token = token;
        this.error = error;
        this.inviteSender = inviteSender;
    }
}
