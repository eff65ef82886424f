/*
 * Room data-access object for an upload pipeline, with rows keyed by user and queue type. Work
 * enters the `prepared` table. createSessionsList turns each prepared item into a `file_hashes`
 * row plus a `sessions` row, or drops the item. getFileToUpload then picks the next active session
 * and marks it LOADING. The setSession* and setRetry* methods move that session into a finished,
 * cancelled or retry state. Non-manual sessions with a positive media id are written to
 * `session_history` when they finish, and markUrisDeleted/markMediaDeleted add deletion records
 * there too. The observe* methods expose these tables as Flows, and multi-step methods are
 * @Transaction so their reads and writes commit together.
 */
package team.vk.cloud.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.media.FileHash
import java.util.Date
import time.Clock2
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.PreparedItem
import team.vk.cloud.core.db.PreparedItemForCalculations
import team.vk.cloud.core.db.Session
import team.vk.cloud.core.db.SessionFile

@Dao
abstract class FileDao {
    // Files + Sessions
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertFile(file: FileEntity): Long

    /**
     * Rows that conflict with an existing row are skipped silently and the rest are inserted;
     * nothing reports which ones were skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertFiles(files: List<FileEntity>)

    /**
     * If the key already exists, the old row is removed and this one is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPreparedItem(item: PreparedItem)

    /**
     * If the insert conflicts with an existing session, that session keeps its current state and
     * progress.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertSession(session: Session)

    /**
     * On conflict the earlier history row is replaced, so the most recent outcome written by the
     * state setters below is the one kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHistoryRecord(doneItem: DoneItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHistoryRecords(files: List<DoneItem>)

    @Query(
        """
        SELECT EXISTS(
            SELECT 1
            FROM file_hashes
            WHERE user_id = :userId AND local_media_id = :mediaId
        )
        """
    )
    /**
     * True when file_hashes holds at least one row for this user and local media id, whatever that
     * row's deleted flag is.
     */
    abstract suspend fun hasMediaFile(mediaId: Long, userId: Long): Boolean

    @Query(
        """
        WITH active_queue_status AS (SELECT EXISTS(SELECT 1 FROM prepared
                                                     WHERE
                                                       user_id = :userId AND queue_type IN (2, 4)
                                                         AND is_processed = 0
                                                     LIMIT 1) OR EXISTS(SELECT 1
                                                                          FROM sessions
                                                                          WHERE
                                                                            user_id = :userId AND queue_type IN (2, 4)
                                                                              AND
                                                                            state IN (0, 1, 2, 3, 4, 5) LIMIT 1)     AS has_active)
        SELECT CASE
                 WHEN has_active = 1 THEN 1 
                 ELSE EXISTS(SELECT 1
                               FROM session_history
                               WHERE user_id = :userId LIMIT 1)
               END AS has_data
        FROM active_queue_status
        """
    )
    /**
     * Emits again whenever Room sees a write to prepared, sessions or session_history. It is true
     * when the user has an unprocessed prepared row or a session in states 0–5, in both cases with
     * queue type 2 or 4. Otherwise it falls back to whether the user has any session_history row
     * at all.
     */
    abstract fun observeHasFiles(userId: Long, queueType: QueueType): Flow<Boolean>

    @Query("""
    SELECT EXISTS(
        SELECT 1
        FROM prepared
        WHERE user_id = :userId AND is_processed = 0
        LIMIT 1
    ) OR EXISTS(
        SELECT 1
        FROM sessions
        WHERE user_id = :userId AND state IN (0, 1, 2, 3, 4, 5)
        LIMIT 1
    ) OR EXISTS(
        SELECT 1
        FROM session_history
        WHERE user_id = :userId
        LIMIT 1
    )
""")
    /**
     * Runs the same three checks as observeHasFiles, but over every queue type and only once. It
     * is not suspend, so it blocks the calling thread.
     */
    abstract fun hasFiles(userId: Long): Boolean

    @Transaction
    @Query(
        """
        UPDATE file_hashes
        SET deleted = 1
        WHERE user_id = :userId AND uri IN (:uris);
        
        INSERT OR REPLACE INTO session_history (
            media_id, user_id, uri, upload_date, deleted
        )
        SELECT 
            fh.local_media_id,
            fh.user_id,
            fh.uri,
            :deleteTime as upload_date,
            1 as deleted
        FROM file_hashes fh
        WHERE fh.user_id = :userId 
          AND fh.uri IN (:uris)
          AND fh.local_media_id IS NOT NULL
        """
    )
    /**
     * The SQL first flags the user's file_hashes rows with these uris as deleted. It then writes
     * one session_history row per flagged row, with deleted = 1 and deleteTime as upload_date.
     * Rows with a null local_media_id are flagged but get no history entry.
     */
    abstract suspend fun markUrisDeleted(uris: List<String>, userId: Long, deleteTime: Date)

    @Transaction
    @Query(
        """
        UPDATE file_hashes
        SET deleted = 1
        WHERE user_id = :userId AND local_media_id IN (:mediaIds);
        
        INSERT OR REPLACE INTO session_history (
            media_id, user_id, uri, upload_date, deleted
        )
        SELECT 
            fh.local_media_id,
            fh.user_id,
            fh.uri,
            :deleteTime as upload_date,
            1 as deleted
        FROM file_hashes fh
        WHERE fh.user_id = :userId 
          AND fh.local_media_id IN (:mediaIds)
        """
    )
    /**
     * Same two steps as markUrisDeleted, but matched by media id; every matched row already has a
     * media id, so no null filter is needed.
     */
    abstract suspend fun markMediaDeleted(mediaIds: List<Long>, userId: Long, deleteTime: Date)

    @Query(
        """
        SELECT * FROM session_history
        WHERE user_id = :userId
        ORDER BY upload_date DESC
        """
    )
    /**
     * Newest first, and deleted entries are included.
     */
    abstract fun observeHistory(userId: Long): Flow<List<DoneItem>>

    @Query(
        """
        SELECT * FROM session_history
        WHERE deleted = 0 AND user_id = :userId
        ORDER BY upload_date DESC
        """
    )
    /**
     * Only history rows whose deleted flag is 0, newest first.
     */
    abstract fun observeFinishedFiles(userId: Long): Flow<List<DoneItem>>

    @Query(
        """
        SELECT * FROM session_history
        WHERE user_id = :userId AND (upload_date >= :deletedAfter OR upload_date = 0)
        ORDER BY upload_date DESC
        LIMIT 10
        """
    )
    /**
     * Returns at most 10 rows, newest first: those dated at or after deletedAfter, plus any row
     * whose stored upload_date is 0.
     */
    abstract suspend fun getFilesDeletedAfter(userId: Long, deletedAfter: Date): List<DoneItem>

    /**
     * Touches only prepared rows; sessions already created for the same uri need
     * removeTypeFromUploadingQueue.
     */
    @Query("DELETE FROM prepared WHERE uri = :uri AND queue_type = :queueType")
    abstract suspend fun removeTypeFromPreparedQueue(uri: String, queueType: QueueType = QueueType.AUTO)

    /**
     * Only sessions in states 0–5 are removed, so sessions in any other state stay in place.
     */
    @Query("DELETE FROM sessions WHERE state IN (0, 1, 2, 3, 4, 5) AND uri = :uri  AND queue_type = :queueType")
    abstract suspend fun removeTypeFromUploadingQueue(uri: String, queueType: QueueType = QueueType.AUTO)

    /**
     * Applies to every user.
     */
    @Query("DELETE FROM prepared WHERE queue_type = :queueType")
    abstract suspend fun removeAllFromQueue(queueType: QueueType)

    @Query("DELETE FROM prepared WHERE bucket_id = :bucketId AND queue_type = :queueType")
    abstract suspend fun removeFolderFromPreparedQueue(bucketId: Long, queueType: QueueType = QueueType.AUTO)

    /**
     * Same state filter as removeTypeFromUploadingQueue, applied per bucket.
     */
    @Query("DELETE FROM sessions WHERE state IN (0, 1, 2, 3, 4, 5) AND bucket_id = :bucketId AND queue_type = :queueType")
    abstract suspend fun removeFolderFromUploadingQueue(bucketId: Long, queueType: QueueType = QueueType.AUTO)

    /**
     * Removes the rows outright, whereas markMediaDeleted only flags them and records history.
     */
    @Query("DELETE FROM file_hashes WHERE user_id = :userId AND local_media_id IN (:mediaIds)")
    abstract suspend fun deleteMediaFiles(mediaIds: List<Long>, userId: Long)

    /**
     * Clears the user's prepared rows of queue type 2; this is the last step of
     * resetAutoUploadStateForUser.
     */
    @Query("DELETE FROM prepared WHERE queue_type = 2 AND user_id = :userId")
    abstract suspend fun deleteAutoUploadSessions(userId: Long, queueType: QueueType)

    /**
     * Deletes every session for every user and queue; the prepared, file_hashes and
     * session_history tables are untouched.
     */
    @Query("DELETE FROM sessions")
    abstract suspend fun deleteAll()

    /**
     * No state filter, so finished sessions are removed too.
     */
    @Query("DELETE FROM sessions WHERE user_id = :userId AND file_id = :fileId AND queue_type = :queueType")
    abstract suspend fun deleteSession(userId: Long, fileId: Long, queueType: QueueType)

    suspend fun deleteSessionFile(sessionFile: SessionFile) =
        with(sessionFile.session) { deleteSession(userId, fileId, queueType) }

    /**
     * The three steps commit together. Step 1 resets sessions in states 1–6 that have a nonzero
     * bucket, step 2 resets states 1 and 3 whatever the bucket, and step 3 then clears prepared
     * rows.
     */
    @Transaction
    open suspend fun resetAutoUploadStateForUser(userId: Long, queueType: QueueType) {
        // 1. Отменяем активные сессии
        cancelSessionsForUser(userId = userId, queueType = queueType)

        // 2. Переводим уже завершенные сессии обратно в состояние "новый"
        resetSessionsForUser(userId = userId, queueType = queueType)

        // 3. Удаляем prepared записи авто-загрузки (начинаем с чистого листа)
        deleteAutoUploadSessions(userId = userId, queueType = queueType)
    }

    /**
     * One transaction for the whole list, so a failure part-way through commits none of it.
     */
    @Transaction
    open suspend fun createSessionsList(
        list: List<Pair<PreparedItem, FileEntity?>>
    ) {
        for ((pi, file) in list) {
            // Items with a file get a session and are marked processed but stay in prepared. Items
            // paired with null are deleted from prepared.
            if (file != null) {
                insertFileAndInitSessionRemovePreparedItem(file, pi)
            } else {
                deletePreparedItem(pi)
            }
        }
    }

    private suspend fun insertFileAndInitSessionRemovePreparedItem(file: FileEntity, pi: PreparedItem) {
        // With IGNORE, insertFile returns -1 when the row conflicts, so the existing row is looked
        // up by sha1 and media id instead. For example, a file already hashed gives -1, the lookup
        // finds id 42, and the session points at 42. If both fail, the method returns and the
        // prepared item stays unprocessed.
        val newId =
            insertFile(file).takeIf { it > 0L } ?: findFileBySdkSha1(file.sha1, file.mediaId)?.id
            ?: return

        // Each new session starts as NEW with no error, zero progress, zero retries and no
        // timestamps.
        insertSession(
            Session(
                userId = pi.userId,
                fileId = newId,
                queueType = pi.queueType,
                progress = 0,
                state = FileState.NEW,
                error = FileError.NO_ERROR,
                retried = 0,
                mediaId = file.mediaId,
                startTs = null,
                stopTs = null,
            )
        )
        // The item is kept and marked processed instead of deleted; observeHasFiles and hasFiles
        // count only rows with is_processed = 0.
        pi.processed = true
        savePreparedItem(pi)
    }

    // Lifecycle
    @Transaction
    @Query(
        """
        SELECT * FROM sessions
        WHERE state IN (0, 1, 2, 3, 4, 5)
          AND user_id = :userId
          AND queue_type = :queueType
        ORDER BY 
            CASE state
                WHEN 5 THEN 0 -- (Приоритет для state = 5)
                ELSE 1 -- (все остальные: 0, 1, 2, 3, 4)
            END,
            created_at ASC
        LIMIT 1
        """
    )
    /**
     * Sessions in state 5 come first, then the rest by oldest created_at. For example, A (state 0,
     * created 1) and B (state 5, created 9) yields B.
     */
    abstract suspend fun getNextSessionFile(userId: Long, queueType: QueueType): SessionFile?

    @Query("SELECT * FROM sessions WHERE state IN (0, 1, 2, 3, 4, 5) AND user_id = :userId AND queue_type = :queueType")
    abstract suspend fun getSessionFiles(userId: Long, queueType: QueueType): List<SessionFile>

    /**
     * Includes processed items, and getFilesToUploadCount counts them.
     */
    @Query("SELECT * FROM prepared where user_id = :userId AND queue_type = :queueType ORDER BY created_at ASC")
    abstract suspend fun getPreparedItems(userId: Long, queueType: QueueType): List<PreparedItem>

    @Query(
        """
        SELECT * FROM prepared
        WHERE user_id = :userId
        ORDER BY created_at ASC
        LIMIT :chunkSize
    """
    )
    /**
     * Covers every queue type and includes processed items.
     */
    abstract suspend fun getPreparedItemsChunk(userId: Long, chunkSize: Int): List<PreparedItem>

    @Query(
        "SELECT sessions.* FROM sessions " +
            "WHERE user_id = :userId AND file_id = :fileId AND queue_type = :queueType AND state IN (0, 1, 2, 3, 4, 5)"
    )
    /**
     * Matches only states 0–5. The state setters below call it again after updating, so whether
     * they write history depends on whether the new state is stored as 0–5.
     */
    abstract suspend fun findSessionFile(userId: Long, fileId: Long, queueType: QueueType): SessionFile?

    suspend fun getSessionFile(session: Session): SessionFile? {
        return findSessionFile(session.userId, session.fileId, session.queueType)
    }

    @Transaction
    @Query(
        "SELECT sessions.* FROM sessions " +
            "WHERE user_id = :userId AND file_id IN (:fileIds) AND queue_type = :queueType AND state IN (0, 1, 2, 3, 4, 5)"
    )
    /**
     * Same state filter as findSessionFile, applied to a set of file ids.
     */
    abstract suspend fun getSessionFilesByIds(userId: Long, fileIds: Set<Long>, queueType: QueueType): List<SessionFile>

    @Query(
        "SELECT sessions.* FROM sessions JOIN file_hashes ON sessions.file_id = file_hashes.id " +
            "WHERE sessions.user_id = :userId AND sessions.queue_type = :queueType AND file_hashes.sha1 IN (:sdkSha1List)"
    )
    /**
     * No state filter, so finished sessions are returned too.
     */
    abstract suspend fun getSessionsBySha1List(userId: Long, sdkSha1List: List<FileHash>, queueType: QueueType): List<Session>

    /**
     * Uses IS instead of = so that a null mediaId matches rows whose local_media_id is NULL; with
     * =, a null would match nothing.
     */
    @Query("SELECT * FROM file_hashes WHERE sha1 = :sha1 AND local_media_id IS :mediaId LIMIT 1")
    abstract suspend fun findFileBySdkSha1(sha1: FileHash, mediaId: Long?): FileEntity?

    @Query("SELECT * FROM file_hashes WHERE local_media_id = :mediaId AND size = :size LIMIT 1")
    abstract suspend fun findFileByMediaAndSize(mediaId: Long, size: Long?): FileEntity?

    @Query("SELECT * FROM sessions WHERE queue_type = :queueType ORDER BY created_at ASC")
    abstract fun observeSessionFiles(queueType: QueueType): Flow<List<SessionFile>>

    /**
     * Newest first, unlike observeSessionFiles.
     */
    @Query("SELECT * FROM sessions WHERE queue_type = :queueType AND user_id = :userId ORDER BY created_at DESC")
    abstract fun observeSessionFilesForUser(queueType: QueueType, userId: Long): Flow<List<SessionFile>>

    /**
     * Covers every user.
     */
    @Query("SELECT * FROM prepared WHERE queue_type = :queueType ORDER BY created_at ASC")
    abstract fun observeQueueItems(queueType: QueueType): Flow<List<PreparedItemForCalculations>>

    @Update
    abstract suspend fun savePreparedItem(pi: PreparedItem)

    @Update
    abstract suspend fun updateSession(session: Session)

    /**
     * Counts sessions in every state.
     */
    @Query("SELECT COUNT(*) FROM sessions WHERE queue_type = :queueType AND user_id =:userId")
    abstract suspend fun getSessionCount(queueType: QueueType, userId: Long): Int

    /**
     * Returns the uri column of both tables for this user and queue; UNION ALL keeps duplicates.
     */
    @Query("SELECT uri FROM prepared WHERE queue_type = :queueType AND user_id =:userId UNION ALL SELECT uri FROM sessions WHERE queue_type = :queueType AND user_id =:userId")
    abstract suspend fun getSha1s(queueType: QueueType, userId: Long): List<FileHash>

    @Transaction
    @Query(
        """
        UPDATE sessions
        SET state = 0, error = 0, started_at = 0, size = 0, total = 0
        WHERE state IN (1, 2, 3, 4, 5, 6)
        AND bucket_id != 0
        AND user_id = :userId
        AND queue_type = :queueType
        """
    )
    /**
     * Zeroes state, error, start time and size counters for sessions in states 1–6 that have a
     * nonzero bucket.
     */
    abstract suspend fun cancelSessionsForUser(userId: Long, queueType: QueueType)

    @Transaction
    @Query(
        """
        UPDATE sessions
        SET state = 0, error = 0, started_at = 0, size = 0, total = 0
        WHERE (state = 1 OR state = 3)
        AND user_id = :userId
        AND queue_type = :queueType
        """
    )
    /**
     * The same reset, for states 1 and 3 in any bucket.
     */
    abstract suspend fun resetSessionsForUser(userId: Long, queueType: QueueType)

    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Query("SELECT * FROM session_history WHERE user_id = :userId ORDER BY upload_date DESC")
    abstract fun getFilesByUser(userId: Long): List<DoneItem>

    @Query(
        """
        UPDATE file_hashes
        SET deleted = :loaded
        WHERE user_id = :userId AND local_media_id IN (:mediaIds);
        
        INSERT OR REPLACE INTO session_history (
            media_id, user_id, upload_date, deleted
        )
        SELECT 
            local_media_id,
            user_id,
            upload_date,
            :loaded as deleted
        FROM file_hashes
        WHERE user_id = :userId 
          AND local_media_id IN (:mediaIds)

        """
    )
    abstract suspend fun markMediaLoaded(mediaIds: List<Long>, userId: Long, loaded: Boolean)

    /**
     * Deletes by primary key.
     */
    @Delete
    abstract suspend fun deletePreparedItem(item: PreparedItem)

    /**
     * Shared by the list setters. The default stopTs is evaluated on every call, so each session
     * in a list gets its own time.
     */
    private suspend fun setSessionFinishedState(session: Session, fileState: FileState, fileError: FileError = FileError.NO_ERROR, stopTs: Long = Clock2.currentTimeMillis()) {
        session.state = fileState
        session.error = fileError
        // Only completed states get a stop time and progress 100; cancelled sessions keep their
        // current progress.
        if (fileState.isCompleted()) {
            session.stopTs = stopTs
            session.progress = 100
        }
        updateSession(session)

        // Only automatic uploads with a known media id go to the history
        if (session.queueType == QueueType.MANUAL) return
        // A null, zero or negative media id means no history entry.
        val mediaId = session.mediaId?.takeIf { it > 0L } ?: return
        // Re-read after the update to get the file uri; returns null when the stored state is
        // outside 0–5.
        val sf = getSessionFile(session) ?: return
        // The second argument is whether the session completed: true for COMPLETED_CURRENT and
        // false for CANCELED.
        insertHistoryRecord(DoneItem(mediaId, fileState.isCompleted(), session.userId, sf.file.uri))
    }

    @Transaction
    open suspend fun setSessionListCompletedState(sessionList: List<Session>) {
        for (s in sessionList) {
            setSessionFinishedState(s, FileState.COMPLETED_CURRENT)
        }
    }

    @Transaction
    open suspend fun setSessionListCancelledState(
        sessionList: List<Session>, fileError: FileError,
    ) {
        for (s in sessionList) {
            setSessionFinishedState(s, FileState.CANCELED, fileError)
        }
    }

    /**
     * Changes the stored row instead of the caller's copy, so stale fields in the argument are not
     * written back.
     */
    @Transaction
    open suspend fun setSessionStateCancelled(
        session: Session,
        fileError: FileError = FileError.UNKNOWN_ERROR
    ) {
        // Returns without change when no active session (states 0–5) matches.
        val sf = getSessionFile(session) ?: return
        val current = sf.session
        current.state = FileState.CANCELED
        current.error = fileError
        updateSession(current)

        if (session.queueType == QueueType.MANUAL) return
        val mediaId = session.mediaId?.takeIf { it > 0L } ?: return
        // Looked up again after the update, with the same 0–5 filter, to get the uri for history.
        val file = getSessionFile(session) ?: return
        insertHistoryRecord(DoneItem(mediaId, false, session.userId, file.file.uri))
    }

    @Transaction
    open suspend fun setSessionStateCompleted(session: Session, stopTs: Long) {
        val sf = getSessionFile(session) ?: return
        val current = sf.session
        current.state = FileState.COMPLETED_CURRENT
        current.stopTs = stopTs
        current.progress = 100
        updateSession(current)

        if (session.queueType == QueueType.MANUAL) return
        val mediaId = session.mediaId?.takeIf { it > 0L } ?: return
        val file = getSessionFile(session) ?: return
        insertHistoryRecord(DoneItem(mediaId, true, session.userId, file.file.uri))
    }

    /**
     * Picking the session and marking it LOADING commit together; returns null when no active
     * session exists.
     */
    @Transaction
    open suspend fun getFileToUpload(
        userId: Long,
        queueType: QueueType,
    ): SessionFile? {
        val sf: SessionFile? = getNextSessionFile(userId, queueType)
        if (sf == null) return null
        // Changes the returned object as well, so the caller sees LOADING.
        sf.session.state = FileState.LOADING
        updateSession(sf.session)

        return sf
    }

    @Transaction
    open suspend fun setRetryAutoCancelManualSession(
        sf: SessionFile,
        fileError: FileError = FileError.UNKNOWN_ERROR
    ) {
        // Works on the stored row and returns when no active session matches.
        val session = getSessionFile(sf.session)?.session ?: return
        // Any other queue type keeps its state but still gets the error and counter updates.
        when (session.queueType) {
            QueueType.AUTO -> session.state = FileState.RETRY
            QueueType.MANUAL -> session.state = FileState.CANCELED
        }
        session.error = fileError
        // Only UNKNOWN_ERROR counts toward retried.
        if (fileError == FileError.UNKNOWN_ERROR) session.retried++

        updateSession(session)
    }

    @Transaction
    open suspend fun setRetryInCurrentSession(
        sf: SessionFile,
        fileError: FileError = FileError.NO_ERROR,
        incRetryCounter: Boolean = false
    ) {
        val session = getSessionFile(sf.session)?.session ?: return
        // A user cancellation is never turned back into a retry here.
        if (session.error == FileError.CANCELLED_BY_USER) return
        // NEW makes the session eligible again for getNextSessionFile.
        session.state = FileState.NEW
        session.error = fileError
        if (incRetryCounter) session.retried++

        updateSession(session)
    }

    @Transaction
    open suspend fun getFilesToUploadCount(userId: Long, queueType: QueueType): Int {
        // Counts every prepared row, processed ones included, plus every session in any state for
        // this user and queue.
        val prepareCount = getPreparedItems(userId, queueType).size
        return prepareCount + getSessionsByQueue(queueType, userId).size
    }

    @Query("SELECT * FROM file_hashes WHERE local_media_id IN (:mediaIds)")
    abstract suspend fun getFilesByMediaIds(mediaIds: List<Long>): List<FileEntity>

    /**
     * Returns sessions in every state.
     */
    @Transaction
    @Query("SELECT * FROM sessions WHERE queue_type = :queueType AND user_id = :userId")
    abstract suspend fun getSessionsByQueue(queueType: QueueType, userId: Long): List<SessionFile>
}
