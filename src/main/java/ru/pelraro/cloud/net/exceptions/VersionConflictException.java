package ru.pelraro.cloud.net.exceptions;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class VersionConflictException extends RequestException {

    public final BaseRevision revision;

    /**
     * Puts 254 in statusCode with CE_CODE 0, whereas the other constructor swaps these.
     */
    public VersionConflictException(String message, String objectName, BaseRevision revision) {
        super(message, 254, 0, objectName);
        this.revision = revision;
    }

    public VersionConflictException(String message, BaseRevision revision) {
        // CE_CODE 254 with status 0.
        super(message, 0, 254);
        this.revision = revision;
    }


}
