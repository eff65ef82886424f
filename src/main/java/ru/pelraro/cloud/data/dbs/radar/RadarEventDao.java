/*
 * Room access to RadarEvent rows: a bulk insert that replaces rows with clashing keys, a plain
 * single insert, and a lookup of every event with a given type.
 */
package ru.pelraro.cloud.data.dbs.radar;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RadarEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RadarEvent> radarEvents);

    @Insert
    void insert(RadarEvent radarEvent);

    @Query("SELECT * FROM radarEvent WHERE type == :type")
    List<RadarEvent> findByType(int type);
}
