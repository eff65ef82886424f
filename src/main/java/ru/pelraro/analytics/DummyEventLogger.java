/*
 * Event logger that discards everything: both logEvent overloads and logRadarEvent have empty
 * bodies, so calls record nothing and return at once.
 */
package ru.pelraro.analytics;

import java.util.Map;

public class DummyEventLogger extends StubRadarEventLogger {
    @Override
    public void logEvent(String action, Map<String, String> params) {
    }

    @Override
    public void logEvent(String action, Map<String, String> params, Map<String, String> extra) {
    }

    @Override
    public void logRadarEvent(String action, Map<String, String> params) {
    }
}
