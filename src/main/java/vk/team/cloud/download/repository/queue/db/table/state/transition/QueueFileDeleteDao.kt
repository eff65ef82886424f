/*
 * Declares suspend deletions for queue files: one removes a file's sign row, others remove its row
 * from a state table, one removes a list of ids, and one clears everything for a user. Each may
 * throw SQLiteException.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException
import vk.team.cloud.download.locator.DownloaderLocator

interface QueueFileDeleteDao {

    @Throws(SQLiteException::class)
    suspend fun removeAwait(id: Long)

    @Throws(SQLiteException::class)
    suspend fun removeDownloaded(id: Long)

    @Throws(SQLiteException::class)
    suspend fun removeInProgress(id: Long)

    @Throws(SQLiteException::class)
    suspend fun removeCanceled(id: Long)

    @Throws(SQLiteException::class)
    suspend fun deleteSign(id: Long)

    @Throws(SQLiteException::class)
    suspend fun removeByIds(ids: List<Long>)

    @Throws(SQLiteException::class)
    suspend fun removeAwaitById(id: Long)

    /**
     * The default user id is read from DownloaderLocator on each call that omits the argument, not
     * once at startup.
     */
    @Throws(SQLiteException::class)
    suspend fun clearForUser(userID: String = DownloaderLocator.getUserId())
}
