/*
 * Room insert adapter that writes one DownloadedFileEntity into queue_file_downloaded: signId,
 * downloadedLength and an optional hash blob. A clashing row is replaced.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import download.queue2.DownloadedFileEntity

internal class QueueFileDownloadedInsertAdapter : EntityInsertAdapter<DownloadedFileEntity>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `queue_file_downloaded` (`signId`,`downloadedLength`,`hashSum`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: DownloadedFileEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindLong(2, entity.downloadedLength)
        val hashSum = entity.hashSum
        // A missing hash is stored as SQL NULL. The early return keeps bindBlob from being reached
        // with a null value.
        if (hashSum == null) {
            statement.bindNull(3)
            return
        }
        statement.bindBlob(3, hashSum)
    }
}
