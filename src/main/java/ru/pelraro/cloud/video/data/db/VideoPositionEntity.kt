/*
 * Maps one row of video_position_entity, a text node_id key and its saved position; defaults on
 * both fields let it be built without arguments.
 */
package ru.pelraro.cloud.video.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "video_position_entity"
)
class VideoPositionEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "node_id")
    val nodeId: String = "",

    val position: Long = -1L
) {
    companion object
}
