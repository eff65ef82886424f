package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException
import androidx.room.Dao
import androidx.room.Query

/**
 * Updates the stored values of a file within its current state table, and clears its error row.
 * Every method may throw SQLiteException from the database layer.
 */
@Dao
interface QueueFileUpdateDao {

    @Throws(SQLiteException::class)
    @Query("UPDATE queue_file_in_progress SET downloadedLength = :downloadedLength WHERE signId = :id")
    suspend fun updateInProgressLength(id: Long, downloadedLength: Long)

    @Throws(SQLiteException::class)
    @Query("UPDATE queue_file_downloaded SET downloadedLength = :downloadedLength, hashSum = :hashSum WHERE signId = :id")
    suspend fun updateDownloaded(id: Long, downloadedLength: Long, hashSum: ByteArray?)

    @Throws(SQLiteException::class)
    @Query("UPDATE queue_file_await SET downloadedLength = :downloadedLength WHERE signId = :id")
    suspend fun updateAwaitLength(id: Long, downloadedLength: Long)

    @Throws(SQLiteException::class)
    @Query("DELETE FROM queue_file_error WHERE signId = :id")
    suspend fun deleteError(id: Long)
}
