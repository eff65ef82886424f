/*
 * Declares suspend updates that store a queue file's new downloadedLength in its await,
 * in-progress or downloaded state. The downloaded update also stores a hash.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException

internal interface QueueFileProgressDao {

    @Throws(SQLiteException::class)
    suspend fun updateInProgress(id: Long, downloadedLength: Long)

    @Throws(SQLiteException::class)
    suspend fun updateAwait(id: Long, downloadedLength: Long)

    @Throws(SQLiteException::class)
    suspend fun updateDownloaded(id: Long, downloadedLength: Long, hashSum: ByteArray)
}
