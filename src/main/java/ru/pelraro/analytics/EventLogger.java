package ru.pelraro.analytics;

import java.util.Map;

/**
 * Receives the analytics events that AnalyticTracker formats; radar events go to their own sink.
 */
public interface EventLogger {

    void logEvent(String action, Map<String, String> params);

    void logEvent(String action, Map<String, String> params, Map<String, String> extra);

    void logRadarEvent(String action, Map<String, String> params);
}
