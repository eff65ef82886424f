/*
 * Base for event loggers that leaves both logEvent overloads abstract but makes logRadarEvent a
 * no-op, so subclasses need not handle radar events.
 */
package ru.pelraro.analytics;

import java.util.Map;

public abstract class StubRadarEventLogger implements EventLogger {
    @Override
    public abstract void logEvent(String action, Map<String, String> params);

    @Override
    public abstract void logEvent(String action, Map<String, String> params, Map<String, String> extra);

    @Override
    public void logRadarEvent(String action, Map<String, String> params) {
    }
}
