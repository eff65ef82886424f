package entities;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A promo push id already received, so the same push is shown once. */
@Entity(tableName = "received_promo_push_ids", indices = {@Index(value = "pushId", unique = true)})
public class PushIdEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;

    public String pushId;
}
