package ru.pelraro.util.log;

/**
 * Receives the events that CascadeLogHandler dispatches.
 */
public interface LogHandler {
    void log(Event event);

    /**
     * Flushes whatever the handler buffered.
     */
    void commit();
}
