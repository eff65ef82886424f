/*
 * Wraps a string-to-string parameter map, stored by reference as given.
 */
package ru.pelraro.cloud.analytics.radar;

import java.util.Map;

public class ParamsEvent extends RadarEvents$BaseEvent {
    public final Map<String, String> params;

    public ParamsEvent(Map<String, String> map) {
        params = map;
    }
}
