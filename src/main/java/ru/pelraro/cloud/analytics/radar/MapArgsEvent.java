/*
 * Holds an event type, a string-to-string parameter map, an urgency flag and ordered string
 * arguments. Unlike ArgsEvent it has no amount and no buildUrl of its own.
 */
package ru.pelraro.cloud.analytics.radar;

import java.util.Map;

public class MapArgsEvent extends RadarEvents$BaseEvent {
    public final EventType type;
    public final String[] args;
    public final Map<String, String> params;
    public final boolean urgent;

    /**
     * Sets urgent to false and passes everything else through unchanged.
     */
    public MapArgsEvent(EventType type, Map<String, String> params, String... args) {
        this(type, params, false, args);
    }

    public MapArgsEvent(EventType type, Map<String, String> params, boolean urgent, String... args) {
        this.type = type;
        this.params = params;
        this.args = args;
        this.urgent = urgent;
    }
}
