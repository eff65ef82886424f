/*
 * Room database that keeps the RadarEvent table in radar.db and holds one instance per process.
 */
package ru.pelraro.cloud.data.dbs.radar;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(
        entities = {
                RadarEvent.class
        },
        version = 1
)
public abstract class RadarEventsDb extends RoomDatabase {

    public abstract RadarEventDao getRadarEventDao();

    private static volatile RadarEventsDb instance = null;

    // Returns null until init has run at least once.
    public static RadarEventsDb getInstance() {
        return instance;
    }

    // Double-checked locking on the volatile field builds the database only once. Later calls are
    // ignored, even with a different context. The application context is used so that the database
    // does not hold on to the caller's context.
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RadarEventsDb.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            RadarEventsDb.class,
                            "radar.db")
                            .build();
                }
            }
        }
    }
}
