package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.download.queue.QueueFileSign
import app.download2.QueueFileInProgressEntity
import app.queue.QueueFileErrorEntity
import download.queue.QueueFileCanceledEntity
import download.queue2.DownloadedFileEntity
import kotlin.reflect.KClass
import queuefile.QueueFileAwaitEntity

internal class QueueFileInsertDao_Impl(
    private val __db: RoomDatabase,
) : QueueFileInsertDao {

    private val signAdapter = QueueFileSignInsertAdapter()
    private val awaitAdapter = QueueFileAwaitInsertAdapter()
    private val awaitIgnoreAdapter = QueueFileAwaitInsertIgnoreAdapter()
    private val inProgressAdapter = QueueFileInProgressInsertAdapter()
    private val downloadedAdapter = QueueFileDownloadedInsertAdapter()
    private val errorAdapter = QueueFileErrorInsertAdapter()
    private val canceledAdapter = QueueFileCanceledInsertAdapter()

    override suspend fun insertSigns(sign: List<QueueFileSign>): List<Long> =
        performSuspending(__db, false, true) { signAdapter.insertAndReturnIdsList(it, sign) }

    override suspend fun insertSign(sign: QueueFileSign): Long =
        performSuspending(__db, false, true) { signAdapter.insertAndReturnId(it, sign) }

    override suspend fun insertAwaitFiles(await: List<QueueFileAwaitEntity>): List<Long> =
        performSuspending(__db, false, true) { awaitIgnoreAdapter.insertAndReturnIdsList(it, await) }

    override suspend fun insertAwait(entity: QueueFileAwaitEntity): Long =
        performSuspending(__db, false, true) { awaitAdapter.insertAndReturnId(it, entity) }

    override suspend fun insertInProgress(entity: QueueFileInProgressEntity): Long =
        performSuspending(__db, false, true) { inProgressAdapter.insertAndReturnId(it, entity) }

    override suspend fun insertDownloaded(entity: DownloadedFileEntity): Long =
        performSuspending(__db, false, true) { downloadedAdapter.insertAndReturnId(it, entity) }

    override suspend fun insertErrorFile(entity: QueueFileErrorEntity): Long =
        performSuspending(__db, false, true) { errorAdapter.insertAndReturnId(it, entity) }

    override suspend fun insertCanceled(entity: QueueFileCanceledEntity): Long =
        performSuspending(__db, false, true) { canceledAdapter.insertAndReturnId(it, entity) }

    override suspend fun insertNewFiles(sign: List<QueueFileSign>, await: List<QueueFileAwaitEntity>): List<Long> =
        performInTransactionSuspending(__db) { super.insertNewFiles(sign, await) }

    override suspend fun insertNewFile(sign: QueueFileSign, await: QueueFileAwaitEntity): Long =
        performInTransactionSuspending(__db) { super.insertNewFile(sign, await) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
