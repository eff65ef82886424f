package ru.pelraro.cloud.service.network.tasks;

import java.io.IOException;

/**
 * Нет свободного месте на локальном диске
 *
 */
public class NoLocalSpaceException extends IOException {
    /**
     * Wraps the underlying failure as the cause so callers can still catch it as a plain
     * IOException.
     */
    public NoLocalSpaceException(Throwable cause) {
        super(cause);
    }
}
