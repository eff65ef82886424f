package ru.pelraro.cloud.service.events;

/** Asks the service to authorize again for the given requester; handled as a {@link FolderRenamed}. */
public class FolderOpenedEvent extends FolderRenamed {
    public FolderOpenedEvent(String path) {
        super(path);
    }
}
