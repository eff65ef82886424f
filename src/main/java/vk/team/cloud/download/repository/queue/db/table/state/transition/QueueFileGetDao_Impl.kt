package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.download.queue.QueueFileSignEntity
import app.download.queue.SignedQueueFileAwait
import app.download.queue.SignedQueueFileCanceled
import app.download.queue.SignedQueueFileDownloaded
import app.download.queue.SignedQueueFileError
import app.download.queue.SignedQueueFileInProgress
import app.download2.QueueFileInProgressEntity
import app.queue.QueueFileErrorEntity
import download.queue.QueueFileCanceledEntity
import download.queue2.QueueFileDownloadedEntity
import kotlin.reflect.KClass
import queuefile.QueueFileAwaitEntity

internal class QueueFileGetDao_Impl(
    private val __db: RoomDatabase,
) : QueueFileGetDao {

    private suspend fun <T> query(sql: String, bind: (SQLiteStatement) -> Unit, read: (SQLiteStatement) -> T): List<T> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                bind(statement)
                val result = ArrayList<T>()
                while (statement.step()) {
                    result.add(read(statement))
                }
                result
            } finally {
                statement.close()
            }
        }

    private suspend fun count(sql: String, bind: (SQLiteStatement) -> Unit): Int =
        query(sql, bind) { it.getLong(0).toInt() }.firstOrNull() ?: 0

    private fun readSign(statement: SQLiteStatement) = QueueFileSignEntity(
        id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
        userID = statement.getText(getColumnIndexOrThrow(statement, "userID")),
        downloadUrl = statement.getText(getColumnIndexOrThrow(statement, "downloadUrl")),
        destinationPath = statement.getText(getColumnIndexOrThrow(statement, "destinationPath")),
        fileLength = statement.getLong(getColumnIndexOrThrow(statement, "fileLength"))
    )

    private fun signId(statement: SQLiteStatement) = statement.getLong(getColumnIndexOrThrow(statement, "signId"))

    private fun downloadedLength(statement: SQLiteStatement) =
        statement.getLong(getColumnIndexOrThrow(statement, "downloadedLength"))

    private fun blob(statement: SQLiteStatement, column: String): ByteArray? {
        val index = getColumnIndexOrThrow(statement, column)
        return if (statement.isNull(index)) null else statement.getBlob(index)
    }

    private fun readAwait(statement: SQLiteStatement) = SignedQueueFileAwait(
        readSign(statement), QueueFileAwaitEntity(signId(statement), downloadedLength(statement))
    )

    private fun readCanceled(statement: SQLiteStatement) = SignedQueueFileCanceled(
        readSign(statement), QueueFileCanceledEntity(signId(statement), downloadedLength(statement))
    )

    private fun readError(statement: SQLiteStatement) = SignedQueueFileError(
        readSign(statement),
        QueueFileErrorEntity(
            signId(statement),
            downloadedLength(statement),
            QueueFileExceptionColumn.fromBytes(blob(statement, "exception"))
        )
    )

    private fun readInProgress(statement: SQLiteStatement) = SignedQueueFileInProgress(
        readSign(statement), QueueFileInProgressEntity(signId(statement), downloadedLength(statement))
    )

    private fun readDownloaded(statement: SQLiteStatement) = SignedQueueFileDownloaded(
        readSign(statement),
        QueueFileDownloadedEntity(signId(statement), downloadedLength(statement), blob(statement, "hashSum"))
    )

    private fun byIdAndUser(id: Long, userID: String): (SQLiteStatement) -> Unit = {
        it.bindLong(1, id)
        it.bindText(2, userID)
    }

    private fun byUser(userID: String): (SQLiteStatement) -> Unit = { it.bindText(1, userID) }

    private fun oneFile(table: String) =
        "SELECT * FROM queue_file_sign INNER JOIN $table ON queue_file_sign.id = $table.signId " +
            "WHERE queue_file_sign.id = ? AND queue_file_sign.userID = ? ORDER BY queue_file_sign.id ASC"

    private fun userFiles(table: String) =
        "SELECT * FROM queue_file_sign INNER JOIN $table ON queue_file_sign.id = $table.signId " +
            "WHERE queue_file_sign.userID = ? ORDER BY queue_file_sign.id ASC"

    override suspend fun getCanceledFile(id: Long, userID: String): SignedQueueFileCanceled? =
        query(oneFile("queue_file_canceled"), byIdAndUser(id, userID), ::readCanceled).firstOrNull()

    override suspend fun getErrorFile(id: Long, userID: String): SignedQueueFileError? =
        query(oneFile("queue_file_error"), byIdAndUser(id, userID), ::readError).firstOrNull()

    override suspend fun getAwaitFile(id: Long, userID: String): SignedQueueFileAwait? =
        query(oneFile("queue_file_await"), byIdAndUser(id, userID), ::readAwait).firstOrNull()

    override suspend fun getInProgressFile(id: Long, userID: String): SignedQueueFileInProgress? =
        query(oneFile("queue_file_in_progress"), byIdAndUser(id, userID), ::readInProgress).firstOrNull()

    override suspend fun getDownloadedFile(id: Long, userID: String): SignedQueueFileDownloaded? =
        query(oneFile("queue_file_downloaded"), byIdAndUser(id, userID), ::readDownloaded).firstOrNull()

    override suspend fun getAllSignedQueueFileAwaitByUser(userID: String): List<SignedQueueFileAwait> =
        query(userFiles("queue_file_await"), byUser(userID), ::readAwait)

    override suspend fun getAllSignedQueueFileInProgressByUser(userID: String): List<SignedQueueFileInProgress> =
        query(userFiles("queue_file_in_progress"), byUser(userID), ::readInProgress)

    override suspend fun getAllSignedQueueFileDownloadedByUser(userID: String): List<SignedQueueFileDownloaded> =
        query(userFiles("queue_file_downloaded"), byUser(userID), ::readDownloaded)

    override suspend fun getAllSignedQueueFileErrorByUser(userID: String): List<SignedQueueFileError> =
        query(userFiles("queue_file_error"), byUser(userID), ::readError)

    override suspend fun getAllSignedQueueFileCanceledByUser(userID: String): List<SignedQueueFileCanceled> =
        query(userFiles("queue_file_canceled"), byUser(userID), ::readCanceled)

    override suspend fun getAwaitWithMaxDownloadedLength(userID: String): SignedQueueFileAwait =
        query(
            "SELECT * FROM queue_file_sign INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = ? AND downloadedLength = " +
                "(SELECT MAX(downloadedLength) FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = ?) ORDER BY queue_file_sign.id ASC",
            {
                it.bindText(1, userID)
                it.bindText(2, userID)
            },
            ::readAwait
        ).first()

    override suspend fun getTotalCount(): Int = count("SELECT COUNT(*) from queue_file_sign") {}

    override suspend fun getTotalCountInProgressAndAwait(userID: String): Int = count(
        "SELECT COUNT(id) FROM ( " +
            "SELECT id FROM queue_file_sign " +
            "INNER JOIN queue_file_in_progress ON queue_file_sign.id = queue_file_in_progress.signId " +
            "WHERE queue_file_sign.userID = ? " +
            "UNION ALL " +
            "SELECT id FROM queue_file_sign " +
            "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
            "WHERE queue_file_sign.userID = ?)"
    ) {
        it.bindText(1, userID)
        it.bindText(2, userID)
    }

    override suspend fun countFilesById(id: Long): Int = count(
        listOf("queue_file_await", "queue_file_in_progress", "queue_file_downloaded", "queue_file_error", "queue_file_canceled")
            .joinToString(" UNION ALL ", prefix = "SELECT COUNT(*) FROM ( ", postfix = ")") { table ->
                "SELECT id FROM queue_file_sign INNER JOIN $table ON queue_file_sign.id = $table.signId " +
                    "WHERE queue_file_sign.id = ?"
            }
    ) { statement ->
        for (index in 1..5) statement.bindLong(index, id)
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
