/*
 * Room DAO that writes signs and their state rows. Sign inserts and the bulk await insert use
 * IGNORE, so rows that conflict are skipped, while single state inserts use REPLACE.
 * insertNewFiles and insertNewFile pair a sign insert with an await insert in one transaction.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import queuefile.QueueFileAwaitEntity
import download.queue.QueueFileCanceledEntity
import download.queue2.DownloadedFileEntity
import app.queue.QueueFileErrorEntity
import app.download2.QueueFileInProgressEntity
import app.download.queue.QueueFileSign

@Dao
interface QueueFileInsertDao {

    /**
     * With IGNORE, each skipped sign appears as -1 at its position in the returned list.
     */
    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSigns(sign: List<QueueFileSign>): List<Long>

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSign(sign: QueueFileSign): Long

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAwaitFiles(await: List<QueueFileAwaitEntity>): List<Long>

    /**
     * REPLACE deletes any row that conflicts and inserts the new one, so an existing await row is
     * overwritten.
     */
    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAwait(entity: QueueFileAwaitEntity): Long

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInProgress(entity: QueueFileInProgressEntity): Long

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloaded(entity: DownloadedFileEntity): Long

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertErrorFile(entity: QueueFileErrorEntity): Long

    @Throws(SQLiteException::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCanceled(entity: QueueFileCanceledEntity): Long

    /**
     * If either insert throws, both are rolled back together.
     */
    @Throws(SQLiteException::class)
    @Transaction
    suspend fun insertNewFiles(
        sign: List<QueueFileSign>,
        await: List<QueueFileAwaitEntity>
    ): List<Long> {
        val ids = insertSigns(sign)
        // The await rowids are discarded, so the caller cannot tell from the result that an await
        // row was skipped.
        insertAwaitFiles(await)
        return ids
    }

    @Throws(SQLiteException::class)
    @Transaction
    suspend fun insertNewFile(
        sign: QueueFileSign,
        await: QueueFileAwaitEntity
    ): Long {
        val id = insertSign(sign)
        // This path uses REPLACE for the await row, while the bulk path uses IGNORE.
        insertAwait(await)
        return id
    }

}
