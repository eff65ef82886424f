/*
 * Room insert adapter that writes one QueueFileSign into queue_file_sign with its id, userID,
 * downloadUrl, destinationPath and fileLength.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.download.queue.QueueFileSign

internal class QueueFileSignInsertAdapter : EntityInsertAdapter<QueueFileSign>() {

    /**
     * Under OR IGNORE, inserting a sign that clashes with a stored one on a unique key keeps the
     * stored row and drops the new one.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `queue_file_sign` (`id`,`userID`,`downloadUrl`,`destinationPath`,`fileLength`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileSign) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.userID)
        statement.bindText(3, entity.downloadUrl)
        statement.bindText(4, entity.destinationPath)
        statement.bindLong(5, entity.fileLength)
    }
}
