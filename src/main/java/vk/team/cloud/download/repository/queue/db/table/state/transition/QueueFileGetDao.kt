/*
 * Room DAO that reads the state of queued downloads. Each file has a sign row in queue_file_sign,
 * and its state is shown by a matching row, joined on signId, in one of five tables: await, error,
 * canceled, in progress or downloaded. getCurrentFileState combines the five per-id lookups into
 * one state. The per-user list queries return rows sorted by sign id, and the count queries add up
 * rows across the state tables. Where a method has a userID default, DownloaderLocator.getUserId()
 * is evaluated again on every call that omits the argument.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException
import androidx.room.Dao
import androidx.room.Query
import app.download.queue.SignedQueueFileAwait
import app.download.queue.SignedQueueFileCanceled
import app.download.queue.SignedQueueFileDownloaded
import app.download.queue.SignedQueueFileError
import app.download.queue.SignedQueueFileInProgress
import app.download.queue.SignedQueueFileState
import vk.team.cloud.download.locator.DownloaderLocator

@Dao
interface QueueFileGetDao {

    // Each state found later in the chain overrides the one found before it.
    @Throws(SQLiteException::class)
    suspend fun getCurrentFileState(
        id: Long,
        userID: String = DownloaderLocator.getUserId()
    ): SignedQueueFileState? {
        // Stays null when the id has no row in any state table or when its sign belongs to a
        // different userID.
        var result: SignedQueueFileState? = null
        // The call order sets the precedence: downloaded beats in progress, which beats canceled,
        // then error, then await. Example: an id with both an await row and a downloaded row
        // resolves to SignedQueueFileDownloaded.
        getAwaitFile(id, userID)?.let { result = it }
        getErrorFile(id, userID)?.let { result = it }
        getCanceledFile(id, userID)?.let { result = it }
        getInProgressFile(id, userID)?.let { result = it }
        getDownloadedFile(id, userID)?.let { result = it }
        return result
    }

    /**
     * The inner join returns null when the sign exists but has no canceled row. If several
     * canceled rows share the signId, Room maps only the first row.
     */
    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_canceled ON queue_file_sign.id = queue_file_canceled.signId " +
                "WHERE queue_file_sign.id = :id " +
                "AND queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    suspend fun getCanceledFile(id: Long, userID: String): SignedQueueFileCanceled?

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_error ON queue_file_sign.id = queue_file_error.signId " +
                "WHERE queue_file_sign.id = :id " +
                "AND queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    suspend fun getErrorFile(id: Long, userID: String): SignedQueueFileError?

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.id = :id " +
                "AND queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * Used as the lowest-precedence lookup in getCurrentFileState.
     */
    suspend fun getAwaitFile(id: Long, userID: String): SignedQueueFileAwait?

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * Returns an empty list when the user has no awaiting files.
     */
    suspend fun getAllSignedQueueFileAwaitByUser(
        userID: String = DownloaderLocator.getUserId()
    ): List<SignedQueueFileAwait>

    /**
     * Counts sign rows for all users, whatever their state, including signs with no state row.
     */
    @Query("SELECT COUNT(*) from queue_file_sign")
    suspend fun getTotalCount(): Int

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_in_progress ON queue_file_sign.id = queue_file_in_progress.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    suspend fun getAllSignedQueueFileInProgressByUser(
        userID: String = DownloaderLocator.getUserId()
    ): List<SignedQueueFileInProgress>

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_downloaded ON queue_file_sign.id = queue_file_downloaded.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    suspend fun getAllSignedQueueFileDownloadedByUser(
        userID: String = DownloaderLocator.getUserId()
    ): List<SignedQueueFileDownloaded>

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_downloaded ON queue_file_sign.id = queue_file_downloaded.signId " +
                "WHERE queue_file_sign.id = :id " +
                "AND queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * Checked last in getCurrentFileState, so a hit here decides the result.
     */
    suspend fun getDownloadedFile(id: Long, userID: String): SignedQueueFileDownloaded?

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "AND downloadedLength = " +
                "(SELECT MAX(downloadedLength) FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = :userID) " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * The subquery finds the user's largest downloadedLength among awaiting files, and the outer
     * query keeps only rows with that length. Example: awaiting ids 3, 5 and 7 with lengths 10, 40
     * and 40 match ids 5 and 7, and id 5 is mapped first. When the user has no awaiting files, MAX
     * yields NULL and no row matches.
     */
    suspend fun getAwaitWithMaxDownloadedLength(
        userID: String = DownloaderLocator.getUserId()
    ): SignedQueueFileAwait

    @Throws(SQLiteException::class)
    @Query(
        "SELECT COUNT(id) FROM ( " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_in_progress ON queue_file_sign.id = queue_file_in_progress.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "UNION ALL " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.userID = :userID)"
    )
    /**
     * UNION ALL keeps duplicates, so a sign with both an in-progress row and an await row is
     * counted twice. Example: 2 in-progress rows plus 3 await rows give 5.
     */
    suspend fun getTotalCountInProgressAndAwait(
        userID: String = DownloaderLocator.getUserId()
    ): Int

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_error ON queue_file_sign.id = queue_file_error.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * The result is sorted by sign id, not by the time the error occurred.
     */
    suspend fun getAllSignedQueueFileErrorByUser(userID: String = DownloaderLocator.getUserId()): List<SignedQueueFileError>

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_in_progress ON queue_file_sign.id = queue_file_in_progress.signId " +
                "WHERE queue_file_sign.id = :id " +
                "AND queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    /**
     * Ranks just below downloaded in getCurrentFileState's precedence.
     */
    suspend fun getInProgressFile(id: Long, userID: String): SignedQueueFileInProgress?

    @Throws(SQLiteException::class)
    @Query(
        "SELECT * FROM queue_file_sign " +
                "INNER JOIN queue_file_canceled ON queue_file_sign.id = queue_file_canceled.signId " +
                "WHERE queue_file_sign.userID = :userID " +
                "ORDER BY queue_file_sign.id ASC"
    )
    suspend fun getAllSignedQueueFileCanceledByUser(userID: String = DownloaderLocator.getUserId()): List<SignedQueueFileCanceled>

    @Query(
        "SELECT COUNT(*) FROM ( " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_await ON queue_file_sign.id = queue_file_await.signId " +
                "WHERE queue_file_sign.id = :id " +
                "UNION ALL " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_in_progress ON queue_file_sign.id = queue_file_in_progress.signId " +
                "WHERE queue_file_sign.id = :id " +
                "UNION ALL " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_downloaded ON queue_file_sign.id = queue_file_downloaded.signId " +
                "WHERE queue_file_sign.id = :id " +
                "UNION ALL " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_error ON queue_file_sign.id = queue_file_error.signId " +
                "WHERE queue_file_sign.id = :id " +
                "UNION ALL " +
                "SELECT id FROM queue_file_sign " +
                "INNER JOIN queue_file_canceled ON queue_file_sign.id = queue_file_canceled.signId " +
                "WHERE queue_file_sign.id = :id)"
    )
    /**
     * Not filtered by user. It counts this id's rows across all five state tables: 0 means the id
     * has no state, and 2 means it has two state rows, for example one await row and one
     * in-progress row.
     */
    suspend fun countFilesById(id: Long): Int

}
