package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.queue.QueueFileErrorEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Stores the exception of an error row as its Java serialized form; an exception that cannot be
 * written or read back is stored / read as null.
 */
internal object QueueFileExceptionColumn {

    fun toBytes(exception: Exception?): ByteArray? {
        if (exception == null) return null
        return runCatching {
            ByteArrayOutputStream().use { bytes ->
                ObjectOutputStream(bytes).use { it.writeObject(exception) }
                bytes.toByteArray()
            }
        }.getOrNull()
    }

    fun fromBytes(bytes: ByteArray?): Exception? {
        if (bytes == null) return null
        return runCatching {
            ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as? Exception }
        }.getOrNull()
    }
}

internal class QueueFileErrorInsertAdapter : EntityInsertAdapter<QueueFileErrorEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `queue_file_error` (`signId`,`downloadedLength`,`exception`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: QueueFileErrorEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindLong(2, entity.downloadedLength)
        val exception = QueueFileExceptionColumn.toBytes(entity.exception)
        if (exception == null) {
            statement.bindNull(3)
        } else {
            statement.bindBlob(3, exception)
        }
    }
}
