/*
 * RequestException that carries the BaseRevision handed to it, stored as given even when null;
 * both constructors set the same codes and differ only in objectName.
 */
package ru.pelraro.cloud.net.exceptions;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class VersionConflictException extends RequestException {

    public final BaseRevision revision;

    /**
     * Puts 254 in CE_CODE with statusCode 0, as the other constructor does.
     */
    public VersionConflictException(String message, String objectName, BaseRevision revision) {
        super(message, 0, 254, objectName);
        this.revision = revision;
    }

    public VersionConflictException(String message, BaseRevision revision) {
        super(message, 0, 254);
        this.revision = revision;
    }


}
