/*
 * Defines the "queue_sessions" table, which tracks each file's progress through a queue for a
 * user: its state, error, retry count and start and stop timestamps.
 */
package team.vk.cloud.core.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.data.QueueType

/**
 * The composite key allows one session per user and file pair, and deleting either the user or the
 * file also deletes the session.
 */
@Entity(
    tableName = "queue_sessions",
    primaryKeys = ["user_id", "file_id"],
    foreignKeys = [
        ForeignKey(
            entity = User::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("user_id"),
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = FileEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("file_id"),
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("file_id"), Index("user_id")],
)
/**
 * progress, state, error, retried and stopTs are var so a loaded session can be changed and
 * written back, while the key columns, queue type, media id and start time stay fixed.
 */
data class Session(
    @ColumnInfo(name = "user_id")
    val userId: Long,
    @ColumnInfo(name = "file_id")
    val fileId: Long,
    @ColumnInfo(name = "queue_type")
    val queueType: QueueType,
    var progress: Int,
    var state: FileState,
    var error: FileError,
    var retried: Int,
    @ColumnInfo(name = "media_id")
    val mediaId: Long?,
    @ColumnInfo(name = "start_ts")
    val startTs: Long?,
    @ColumnInfo(name = "stop_ts")
    var stopTs: Long?,
)
