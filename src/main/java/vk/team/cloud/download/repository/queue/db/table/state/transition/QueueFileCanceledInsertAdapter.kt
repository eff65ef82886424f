/*
 * Room insert adapter that writes one QueueFileCanceledEntity into queue_file_canceled, binding
 * signId to placeholder 1 and downloadedLength to placeholder 2.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import download.queue.QueueFileCanceledEntity

internal class QueueFileCanceledInsertAdapter : EntityInsertAdapter<QueueFileCanceledEntity>() {

    /**
     * Under OR REPLACE, a row that clashes on a unique key overwrites the existing row.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `queue_file_canceled` (`signId`,`downloadedLength`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileCanceledEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindLong(2, entity.downloadedLength)
    }
}
