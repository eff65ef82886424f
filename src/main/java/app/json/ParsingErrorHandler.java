package app.json;

import logging3.DivLogger;

/**
 * Handles errors that occur during parsing operations.
 * <p>
 * Provides two predefined implementations:
 * {@link #INTERNAL_LOGGER} and {@link #DEFAULT_LOGGER}.
 */
public interface ParsingErrorHandler {

    /**
     * Logs only when a_2.o() returns true; otherwise the exception is silently dropped.
     */
    ParsingErrorHandler INTERNAL_LOGGER = exception -> {
        if (com.yandex.div.internal.a_2.o()) {
            com.yandex.div.internal.a_2.j(
                    exception.getMessage(),
                    exception
            );
        }
    };

    /**
     * Logs only when DivLogger is enabled, with a fixed tag and message; otherwise nothing
     * happens.
     */
    ParsingErrorHandler DEFAULT_LOGGER = exception -> {
        if (DivLogger.isEnabled()) {
            DivLogger.logErrorWithThrowable(
                    "ParsingErrorLogger",
                    "An error occurred during parsing process",
                    exception
            );
        }
    };

    /**
     * Optional method for handling an error with additional context.
     * By default, it simply delegates to {@link #handle(Exception)},
     * ignoring the provided message.
     *
     * @param exception the exception describing the error
     * @param message   additional context message
     */
    default void handleWithMessage(Exception exception, String message) {
        // The message is discarded, so implementations that need it must override this method.
        handle(exception);
    }

    /**
     * Handles the given exception.
     *
     * @param exception the exception describing the error
     */
    void handle(Exception exception);
}
