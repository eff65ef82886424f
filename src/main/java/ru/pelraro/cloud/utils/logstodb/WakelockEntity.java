package ru.pelraro.cloud.utils.logstodb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One acquire (type 1) or release (type 0) of a wakelock in the `wakelocks` table; id is chosen by the database.
 */
@Entity(tableName = "wakelocks")
public class WakelockEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String tag;
    @ColumnInfo(name = "hashCode")
    public int lockId;
    @ColumnInfo(name = "action")
    public int type;
    public Long time;
    @ColumnInfo(name = "message")
    public String info;
}
