/*
 * Room insert adapter that writes one QueueFileAwaitEntity into queue_file_await, binding signId
 * and downloadedLength to the two placeholders in order.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import queuefile.QueueFileAwaitEntity

internal class QueueFileAwaitInsertAdapter : EntityInsertAdapter<QueueFileAwaitEntity>() {

    /**
     * Under OR REPLACE, a row that clashes with a stored one on a unique key replaces it.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `queue_file_await` (`signId`,`downloadedLength`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileAwaitEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindLong(2, entity.downloadedLength)
    }
}
