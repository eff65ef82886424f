/*
 * Contract for keeping radar events: add one event from its fields, load stored events as
 * RadarEvent rows, or save a batch.
 */
package ru.pelraro.cloud.analytics.radar;

import java.util.List;

import ru.pelraro.cloud.data.dbs.radar.RadarEvent;

public interface RadarEventsStorage {
    void addEvent(int type, int categoryId, String event, String value, long event_time);
    List<RadarEvent> loadEvents();
    void saveEvents(List<RadarEvent> events);
}
