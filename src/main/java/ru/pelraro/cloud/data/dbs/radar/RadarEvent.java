/*
 * Room entity for the radar event table. Each row holds a generated id, a timestamp, an integer
 * type, a count, a title and an optional description.
 */
package ru.pelraro.cloud.data.dbs.radar;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class RadarEvent {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id = 0;

    private long timestamp;
    private int type;
    private int count;
    private String title;
    /**
     * Only the description is marked nullable; the other columns are not annotated that way.
     */
    @Nullable
    private String description;

    /**
     * Room builds rows through this no-argument constructor and the setters.
     */
    public RadarEvent() {
    }

    @Ignore
    public RadarEvent(int type, int count, String title, @Nullable String description, long timestamp) {
        this.type = type;
        this.count = count;
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
