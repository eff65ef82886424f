/*
 * Runs single-parameter DELETE statements on the Room database. Sign rows are removed by id or
 * userID, and state-table rows by signId. Two private helpers share one pattern: prepare the SQL,
 * bind parameter 1, step once, then close.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.reflect.KClass

internal class QueueFileStateTransitionDaoImpl(private val database: RoomDatabase) : QueueFileStateTransitionDao {

    private suspend fun executeStringUpdate(sql: String, value: String) {
        // Runs on a writable connection inside a transaction, so each helper call commits as its
        // own unit.
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindText(1, value)
                // A DELETE returns no rows, so a single step executes it.
                statement.step()
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                statement.close()
            }
        }
    }

    private suspend fun executeLongUpdate(sql: String, value: Long) {
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun deleteSign(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_sign WHERE id = ?", id)
    }

    override suspend fun clearForUser(userID: String) {
        executeStringUpdate("DELETE FROM queue_file_sign WHERE userID = ?", userID)
    }

    override suspend fun removeAwait(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_await WHERE signId = ?", id)
    }

    override suspend fun removeDownloaded(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_downloaded WHERE signId = ?", id)
    }

    override suspend fun removeInProgress(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_in_progress WHERE signId = ?", id)
    }

    override suspend fun removeCanceled(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_canceled WHERE signId = ?", id)
    }

    /**
     * Each id is deleted in a separate transaction. A failure partway leaves the earlier deletions
     * in place, and an empty list runs nothing.
     */
    override suspend fun removeByIds(ids: List<Long>) {
        ids.forEach { executeLongUpdate("DELETE FROM queue_file_sign WHERE id = ?", it) }
    }

    /**
     * Runs exactly the same statement as removeAwait.
     */
    override suspend fun removeAwaitById(id: Long) {
        executeLongUpdate("DELETE FROM queue_file_await WHERE signId = ?", id)
    }

    companion object {
        /**
         * No type converters are needed, because every bound value is a Long or a String.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
