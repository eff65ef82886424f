/*
 * Room DAO for the upload queue, covering file rows, per-user sessions on those files, prepared
 * queue items and session summaries. A prepared item becomes a session in one transaction: the
 * file row is reused if its hash or media id is already stored, or inserted otherwise, and then
 * the prepared item is deleted. Cancel and complete update a session's state and, for positive
 * session ids, insert a summary built from the re-read session. Sessions are always looked up by
 * user id, file id and queue type through findSessionFile.
 */
package ru.pelraro.cloud.upload.internal.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.upload.FileError
import app.media.FileHash
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.db.FileSessionSummary
import ru.pelraro.cloud.upload.internal.db.PendingUpload
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.db.UploadFile

@Dao
abstract class FileDao {
    /**
     * Returns the new row id, which becomes the session's file id; with FAIL, a constraint
     * conflict throws instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract suspend fun insertFile(file: UploadFile): Long

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract suspend fun insertSession(session: FileRecord)

    /**
     * Удаляет сессии из бд
     */
    @Query("DELETE FROM file_session WHERE queue_type=:queueType AND user_id=:userId")
    abstract suspend fun removeQueueSessions(userId: Long, queueType: QueueType)

    /**
     * Удаляет файлы из бд
     */
    @Query("DELETE FROM file WHERE queue_type=:queueType AND user_id=:userId")
    abstract suspend fun removeQueueFiles(userId: Long, queueType: QueueType)

    /**
     * Помечает файлы к удалению по сочетанию uri и userId
     */
    @Query("UPDATE file SET file_delete_at =:deleteTime WHERE user_id =:userId AND uri in (:uris)")
    abstract suspend fun deleteFilesByUris(uris: List<String>, userId: Long, deleteTime: Date)

    /**
     * Удаляет элементы подготовки (очередь)
     */
    @Query("DELETE FROM prepared_files WHERE queue_type=:queueType AND user_id=:userId")
    abstract suspend fun removeQueueItems(userId: Long, queueType: QueueType)

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract suspend fun insertSessionSummary(file: FileSessionSummary)

    @Update
    abstract suspend fun updateSession(session: FileRecord)

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract suspend fun addPreparedItem(preparedItem: PendingUpload)

    /**
     * A session is identified here by the user, file and queue combination, not by its own id.
     */
    @Query("SELECT * FROM file_session WHERE user_id=:userId AND file_id=:fileId AND queue_type=:queueType")
    abstract suspend fun getSessionFile(userId: Long, fileId: Long, queueType: QueueType): SessionFile

    /**
     * Rows with state 6 are ranked as 101, so they come before every other state in descending
     * order; for example, states 3, 6 and 1 are returned as 6, 3, 1. All users' sessions in the
     * queue are returned.
     */
    @ExperimentalCoroutinesApi
    @Query("""SELECT * FROM file_session WHERE queue_type = :queueType ORDER BY 
        CASE WHEN state=6 THEN 101 ELSE state END DESC
         """)
    abstract fun observeSessionFiles(queueType: QueueType): Flow<List<SessionFile>>

    /**
     * Oldest sessions come first.
     */
    @Query("SELECT * FROM file_session WHERE user_id=:userId AND queue_type=:queueType ORDER BY created_at ASC")
    abstract suspend fun getSessionFilesForUser(userId: Long, queueType: QueueType): List<SessionFile>

    /**
     * Rows with state -1 are left out, and rows are not filtered by user.
     */
    @ExperimentalCoroutinesApi
    @Query("SELECT * FROM prepared_files where (:queueType is null or queue_type = :queueType) and state !=-1")
    abstract fun observePreparedItems(queueType: QueueType): Flow<List<PendingUpload>>

    @Query("SELECT * FROM prepared_files where user_id = :userId AND (:queueType is null or queue_type = :queueType) and state !=-1")
    abstract suspend fun getPreparedItems(userId: Long, queueType: QueueType): List<PendingUpload>

    /**
     * Unlike getPreparedItems, this also returns rows with state -1.
     */
    @Query("SELECT * FROM prepared_files WHERE user_id = :userId AND (:queueType is null or queue_type = :queueType)")
    abstract suspend fun getAllPreparedItems(userId: Long, queueType: QueueType): List<PendingUpload>

    @Query("SELECT * FROM file_session WHERE queue_type = :queueType")
    abstract suspend fun getAllSessionFiles(queueType: QueueType): List<SessionFile>

    @Query("SELECT * FROM file WHERE id=:mediaId")
    abstract suspend fun findFileByMediaAndSize(mediaId: Long, size: Long?): UploadFile?

    @Query(
        "SELECT * FROM file WHERE (sha1=:sha1 or (:mediaId is not null and image_id=:mediaId)) LIMIT 1"
    )
    /**
     * A null mediaId disables the image match, and a null sha1 never equals anything in SQL; if
     * several rows match, LIMIT 1 returns one of them.
     */
    abstract suspend fun findFileByHash(sha1: FileHash?, mediaId: Long?): UploadFile

    @Query(
        "SELECT count(*)>0 FROM file WHERE (sha1=:sha1 or (:mediaId is not null and image_id=:mediaId))"
    )
    /**
     * Uses the same predicate as findFileByHash, so a true result means that lookup finds a row.
     */
    abstract suspend fun isHashUploaded(sha1: FileHash?, mediaId: Long?): Boolean

    @Query(
        "SELECT count(*)>0 FROM file WHERE image_id=:mediaId AND user_id=:userId"
    )
    abstract suspend fun isMediaUploadedByUser(mediaId: Long, userId: Long): Boolean

    @Delete
    abstract suspend fun deletePreparedItem(session: PendingUpload)

    @ExperimentalCoroutinesApi
    @Query("SELECT * FROM file_session WHERE user_id = :userId")
    abstract fun observeSessionSummaries(userId: Long): Flow<List<FileSessionSummary>>

    /**
     * All steps commit or roll back together, so a failing session insert also undoes a file
     * inserted just before it.
     */
    @Transaction
    open suspend fun insertFileAndInitSessionRemovePreparedItem(userId: Long, queueType: QueueType, file: UploadFile, item: PendingUpload) {
        val fileHash = file.fileHash
        val imageId = file.imageId
        // Deduplicates by hash or media id: an existing file's id is reused, otherwise the id of
        // the newly inserted row is taken.
        val fileId = if (isHashUploaded(fileHash, imageId)) {
            findFileByHash(file.fileHash, file.imageId).id
        } else {
            insertFile(file)
        }
        // A new session starts with zero progress, state NEW and no error.
        val session = FileRecord(
            userId,
            fileId,
            queueType,
            0,
            FileState.NEW,
            FileError.NO_ERROR,
            0,
            file.imageId,
            null,
            null
        )
        insertSession(session)
        item.is_finished = true
        deletePreparedItem(item)
    }

    /**
     * Loads the stored session, sets CANCELED, writes it back, then records a summary with the
     * completed flag false.
     */
    open suspend fun setSessionStateCancelled(session: FileRecord) {
        val sessionFile = findSessionFile(session)
        // apply changes the loaded session object in place, and that same object is passed to
        // updateSession.
        val newSession = sessionFile.session.apply { state = FileState.CANCELED }
        updateSession(newSession)
        // Сводка пишется только для сессий с положительным id
        val id = session.id ?: return
        // For ids of zero or below, the method returns after the state update and writes no
        // summary.
        val insightId = id.takeIf { it > 0 } ?: return
        // Read again after the update, so the summary's state and stop reason come from the stored
        // row.
        val sessionFileNew = findSessionFile(session)
        insertSessionSummary(
            FileSessionSummary(
                insightId,
                sessionFile.file.userId,
                false,
                session.user_id,
                sessionFileNew.session.state,
                FileSessionSummary.stopReasonOf(sessionFileNew.session.state)
            )
        )
    }

    /**
     * Works like setSessionStateCancelled, but also sets updated_at to stopTs and progress to 100,
     * and writes the summary with the completed flag true.
     */
    open suspend fun setSessionStateCompleted(session: FileRecord, stopTs: Long) {
        val sessionFile = findSessionFile(session = session)
        updateSession(
            sessionFile.session.apply {
                state = FileState.COMPLETED_CURRENT
                updated_at = stopTs
                progress = 100
            }
        )
        // Сводка пишется только для сессий с положительным id
        val id = session.id ?: return
        val insightId = id.takeIf { it > 0 } ?: return
        val sessionFileNew = findSessionFile(session)
        insertSessionSummary(
            FileSessionSummary(
                insightId,
                sessionFile.file.userId,
                true,
                session.user_id,
                sessionFileNew.session.state,
                FileSessionSummary.stopReasonOf(sessionFileNew.session.state)
            )
        )
    }

    /**
     * Only the user id, file id and queue type of the given session are used, and the returned row
     * may differ from the object passed in.
     */
    suspend fun findSessionFile(session: FileRecord): SessionFile =
        getSessionFile(session.user_id, session.file_id, session.queue_type)
}
