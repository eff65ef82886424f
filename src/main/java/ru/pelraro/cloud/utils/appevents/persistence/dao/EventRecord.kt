package ru.pelraro.cloud.utils.appevents.persistence.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows keep insertion order only through surrogateId; id is the event type.
 */
@Entity(tableName = "events")
data class EventRecord constructor(
    val id: Int,
    val issued: Long,
    val payload: String,
    // Row key assigned by the database when left null.
    @PrimaryKey(autoGenerate = true) val surrogateId: Long? = null,
)
