/*
 * Room insert adapter that writes one QueueFileInProgressEntity into queue_file_in_progress,
 * binding its signId and downloadedLength to the two placeholders in order.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.download2.QueueFileInProgressEntity

internal class QueueFileInProgressInsertAdapter : EntityInsertAdapter<QueueFileInProgressEntity>() {

    /**
     * Under OR REPLACE, a clashing row is overwritten, so repeated progress writes for one file
     * keep a single row.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `queue_file_in_progress` (`signId`,`downloadedLength`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileInProgressEntity) {
        statement.bindLong(1, entity.getSignId())
        statement.bindLong(2, entity.getDownloadedLength())
    }
}
