/*
 * Implements RadarEventsStorage on top of the singleton RadarEventsDb. Each operation looks up the
 * DAO again instead of keeping a reference.
 */
package ru.pelraro.cloud.analytics.radar;

import java.util.List;

import ru.pelraro.cloud.data.dbs.radar.RadarEvent;
import ru.pelraro.cloud.data.dbs.radar.RadarEventDao;
import ru.pelraro.cloud.data.dbs.radar.RadarEventsDb;

public class RadarEventsRepository implements RadarEventsStorage {
    private RadarEventDao getDao() {
        return RadarEventsDb.getInstance().getRadarEventDao();
    }

    @Override
    public List<RadarEvent> loadEvents() {
        // Returns the rows that the DAO's findByType query yields for type 0, whatever type values
        // callers stored.
        return getDao().findByType(0);
    }

    @Override
    public void addEvent(int type, int categoryId, String event, String value, long event_time) {
        // Wraps the given fields in one RadarEvent entity and inserts it as a single row.
        RadarEvent item = new RadarEvent(type, categoryId, event, value, event_time);
        getDao().insert(item);
    }

    @Override
    public void saveEvents(List<RadarEvent> events) {
        // Null or empty lists return at once, so insertAll is never called with nothing to insert.
        if (events != null && !events.isEmpty()) {
            getDao().insertAll(events);
        }
    }
}
