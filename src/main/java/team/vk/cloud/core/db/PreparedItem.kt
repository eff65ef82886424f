/*
 * Defines the Room entity for the "queue" table, with one row per uri, owned by a user and
 * carrying its queue type, optional media and bucket ids, size and processed flag.
 */
package team.vk.cloud.core.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import team.vk.cloud.core.data.QueueType

/**
 * Deleting a users row cascades to its queue rows, and the user_id index serves both that cascade
 * and lookups by user.
 */
@Entity(
    tableName = "queue",
    foreignKeys = [
        ForeignKey(
            entity = User::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("user_id"),
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("user_id")],
)
/**
 * Because uri is the primary key, inserting a second row with the same uri conflicts.
 */
data class PreparedItem(
    @PrimaryKey
    val uri: String,
    @ColumnInfo(name = "user_id")
    val userId: Long,
    @ColumnInfo(name = "queue_type")
    val queueType: QueueType,
    @ColumnInfo(name = "media_id")
    val mediaId: Long?,
    @ColumnInfo(name = "bucket_id")
    val bucketId: Long?,
    val size: Long,
    var processed: Boolean,
)
