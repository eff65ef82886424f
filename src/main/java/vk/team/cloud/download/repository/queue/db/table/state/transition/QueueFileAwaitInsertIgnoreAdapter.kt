/*
 * Room insert adapter for queue_file_await that binds signId and downloadedLength, but leaves the
 * stored row untouched when a new row clashes on a unique key.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import queuefile.QueueFileAwaitEntity

internal class QueueFileAwaitInsertIgnoreAdapter : EntityInsertAdapter<QueueFileAwaitEntity>() {

    /**
     * Under OR IGNORE, a clashing insert is skipped silently instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `queue_file_await` (`signId`,`downloadedLength`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileAwaitEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindLong(2, entity.downloadedLength)
    }
}
