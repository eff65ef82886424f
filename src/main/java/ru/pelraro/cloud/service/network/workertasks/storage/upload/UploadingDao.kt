/*
 * Provides Room access to the upload queue table of UploadEntity rows: inserts, state and progress
 * updates, deletes, and reads that return once or as Rx Single/Observable, Kotlin Flow or suspend
 * calls. Most row-level calls find an upload by its lowercased name and parent folder. The
 * non-abstract wrappers lowercase the caller's strings with the default locale and then call the
 * matching abstract query, so the stored lowercase columns must have been lowered the same way for
 * rows to match. Retries live in repeatCounts: the failure calls reset or set it,
 * markWaitingWithRepeats writes it, resetFilesToRetry raises it up to a cap, and getRepeatCounts
 * reads it.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.upload

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.utils.ObjectSerializer
import vk.team.cloud.logger.facade.CloudLogger
import java.util.Locale

@Dao
abstract class UploadingDao {

    companion object {
        /**
         * getRepeatCounts returns this value when no row matches, so callers get a large count
         * instead of null.
         */
        private const val WRONG_REPEAT_COUNT = 999

        // uploadingType of the internal upload queue (UploadType.INTERNAL.codeNumber, WorkerUtils.startInternalUpload).
        private const val TYPE_INTERNAL_AUTO_UPLOAD = 2

        // FileState.UPLOADING_ERROR.id, the number the state column stores (a const, as the query annotation needs).
        private const val UPLOADING_ERROR_STATE_CODE = 7

        private fun describeRepeats(name: String, cloudPath: String, repeatCounts: Int): String {
            return "[WORKER] name = $name CloudPath = $cloudPath repeatCounts=$repeatCounts"
        }

        private fun describeState(name: String, cloudPath: String, state: FileState): String {
            return "[WORKER] name = $name CloudPath = $cloudPath state=$state"
        }
    }

    /**
     * With IGNORE, a row whose uid already exists is skipped, and its slot in the returned array
     * holds -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg item: UploadEntity): LongArray

    // When the row is not inserted, the item is deleted and false is returned
    fun tryInsert(item: UploadEntity): Boolean {
        // deleteItem matches by primary key. On a uid clash this removes the row already stored
        // under that uid, leaving neither that row nor the new item in the table.
        return if (this.insert(item)[0] == -1L) {
            this.deleteItem(item)
            false
        } else {
            true
        }
    }

    /**
     * Uses the same ignore rule for each item: skipped items get -1 in the returned array and,
     * unlike in tryInsert, nothing is deleted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertList(items: List<UploadEntity>): LongArray

    @Delete
    abstract fun deleteItem(item: UploadEntity)

    /**
     * Moves UPLOADING_ERROR rows of uploadingType 1, and every row already in WAIT_UPLOADING, to
     * WAIT_UPLOADING. It also adds one to repeatCounts, capped at maxRetry: with maxRetry 3, a
     * count of 1 becomes 2 and a count of 3 stays 3. Error rows of other uploadingTypes are left
     * alone.
     */
    @Query("UPDATE UploadEntity SET state = :state, repeatCounts = MIN(:maxRetry, repeatCounts + 1) WHERE (state = :errorState AND uploadingType = :uploadingType) OR state = :state")
    abstract fun resetFilesToRetry(maxRetry: Int, errorState: FileState = FileState.UPLOADING_ERROR, uploadingType: Int = 1, state: FileState = FileState.WAIT_UPLOADING)

    /**
     * Runs resetFilesToRetry with its default states and type, so only the cap varies.
     */
    fun resetFilesWithRetryLimit(maxRetryCount: Int) {
        resetFilesToRetry(maxRetryCount)
    }

    /**
     * cloudPath is used directly as the parent folder, unlike in markWaitingWithRepeats, which
     * takes the folder out of a full name. Every row with that lowercased name and folder is
     * updated.
     */
    fun updateFileState(name: String, cloudPath: String, state: FileState) {
        CloudLogger.logDebug(clazz = javaClass, writeToFile = true) { describeState(name, cloudPath, state) }
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCasePath = cloudPath.lowercase(locale)
        updateState(lowerCaseName, lowerCasePath, state)
    }

    @Query("UPDATE UploadEntity SET state = :state WHERE nameLowerCase = :name AND parentFolderLowercase = :cloudPath")
    abstract fun updateState(name: String, cloudPath: String, state: FileState)

    fun markUploadFailed(name: String, parentFolder: String, uploadErrorState: Int, e: Exception) {
        // The exception is serialized into stateRawData. The !! throws NullPointerException before
        // any update if the serializer returns null.
        val serialize = ObjectSerializer.serialize(e)!!
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCaseParent = parentFolder.lowercase(locale)
        this.setFailedWithData(lowerCaseName, lowerCaseParent, FileState.UPLOADING_ERROR, uploadErrorState, serialize)
    }

    /**
     * Records the failure and sets repeatCounts to zero, so a later resetFilesToRetry on a type-1
     * row brings it to MIN(maxRetry, 1).
     */
    @Query("UPDATE UploadEntity SET state = :state, stateCode = :uploadErrorState, repeatCounts = 0, stateRawData = :data WHERE nameLowerCase = :name AND parentFolderLowercase = :parentFolderLowercase")
    abstract fun setFailedWithData(name: String, parentFolderLowercase: String, state: FileState, uploadErrorState: Int, data: ByteArray)

    /**
     * Works like markUploadFailed but stores the caller's counter in repeatCounts instead of zero.
     */
    fun markUploadFailedWithCounter(name: String, parentFolder: String, uploadErrorState: Int, counter: Int, e: Exception) {
        val serialize = ObjectSerializer.serialize(e)!!
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCaseParent = parentFolder.lowercase(locale)
        this.setFailedWithCounterData(lowerCaseName, lowerCaseParent, FileState.UPLOADING_ERROR, uploadErrorState, counter, serialize)
    }

    @Query("UPDATE UploadEntity SET state = :state, stateCode = :uploadErrorState, repeatCounts = :repeatCounts, stateRawData = :data WHERE nameLowerCase = :name AND parentFolderLowercase = :parentFolderLowercase")
    abstract fun setFailedWithCounterData(name: String, parentFolderLowercase: String, state: FileState, uploadErrorState: Int, repeatCounts: Int, data: ByteArray)

    fun updateProgress(name: String, cloudPath: String, progress: Int) {
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCasePath = cloudPath.lowercase(locale)
        this.setProgress(lowerCaseName, lowerCasePath, progress)
    }

    @Query("UPDATE UploadEntity SET progress = :progress WHERE nameLowerCase = :name AND parentFolderLowercase = :cloudPath")
    abstract fun setProgress(name: String, cloudPath: String, progress: Int)

    /**
     * cloudPath here is a full cloud object name: getPathFormFullName takes its folder part, which
     * is then lowercased and matched against parentFolderLowercase.
     */
    fun markWaitingWithRepeats(name: String, cloudPath: String, repeatCounts: Int) {
        CloudLogger.logDebug(clazz = javaClass, writeToFile = true) { describeRepeats(name, cloudPath, repeatCounts) }
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCaseParent = CloudFileSystemObject.getPathFormFullName(cloudPath).lowercase(locale)
        this.setWaitingWithRepeats(lowerCaseName, lowerCaseParent, FileState.WAIT_UPLOADING, repeatCounts)
    }

    /**
     * Sets stateRawData to null, dropping any error data stored by the failure calls.
     */
    @Query("UPDATE UploadEntity SET state = :state, repeatCounts = :repeatCounts, stateRawData = null WHERE nameLowerCase = :name AND parentFolderLowercase = :cloudPath")
    abstract fun setWaitingWithRepeats(name: String, cloudPath: String, state: FileState, repeatCounts: Int)

    fun removeFile(name: String, cloudPath: String) {
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCasePath = cloudPath.lowercase(locale)
        this.deleteFile(lowerCaseName, lowerCasePath)
    }

    @Query("DELETE FROM UploadEntity WHERE nameLowerCase = :name AND parentFolderLowercase = :parentFolderLowercase")
    abstract fun deleteFile(name: String, parentFolderLowercase: String)

    /**
     * Deletes rows by uid as a suspend call; an empty list deletes nothing.
     */
    @Query("DELETE FROM UploadEntity WHERE uid IN(:ids)")
    abstract suspend fun deleteByIds(ids: List<String>)

    // Clears the whole upload table (FilesUploadProcessor, once nothing is pending).
    @Query("DELETE FROM UploadEntity")
    abstract fun deleteAll()

    /**
     * Does not delete: it writes the raw state value 0 to the given rows, the same value that
     * queryForFile matches.
     */
    @Query("UPDATE UploadEntity SET state = 0 WHERE uid IN(:ids)")
    abstract suspend fun removeByIds(ids: List<String>)

    /**
     * Sets every row in the table, without any filter, to COMPLETE_UPLOAD.
     */
    fun completeUploads() {
        this.setAllStates(FileState.COMPLETE_UPLOAD)
    }

    @Query("UPDATE UploadEntity SET state = :state")
    abstract fun setAllStates(state: FileState)

    /**
     * Also returns rows in any state whose repeatCounts is above 0, so retried uploads appear even
     * when their state is not in the list; results are ordered by attributes.
     */
    @Query("SELECT * FROM UploadEntity WHERE state IN(:states) OR repeatCounts > 0 ORDER BY attributes")
    abstract fun getSingleByStates(states: List<FileState>): Single<List<UploadEntity>>

    @Query("SELECT * FROM UploadEntity")
    abstract fun getAll(): List<UploadEntity>

    /**
     * The Flow emits the whole table again after each change to UploadEntity.
     */
    @Query("SELECT * FROM UploadEntity")
    abstract fun observeAll(): Flow<List<UploadEntity>>

    @Query("SELECT * FROM UploadEntity")
    abstract fun observeAllRx(): Observable<List<UploadEntity>>

    @Query("SELECT * FROM UploadEntity WHERE state IN(:states) ORDER BY attributes")
    abstract fun observeByStates(states: List<FileState>): Observable<List<UploadEntity>>

    /**
     * Rows of the given type always come back together with rows of the internal queue type, so
     * passing 2 returns only internal rows.
     */
    @Query("SELECT * FROM UploadEntity WHERE uploadingType = :uploadingType OR uploadingType = $TYPE_INTERNAL_AUTO_UPLOAD")
    abstract fun getByType(uploadingType: Int): List<UploadEntity>

    @Query("SELECT * FROM UploadEntity WHERE uploadingType = :uploadingType OR uploadingType = $TYPE_INTERNAL_AUTO_UPLOAD")
    abstract fun getSingleByType(uploadingType: Int): Single<List<UploadEntity>>

    fun findForFile(localFileName: String, name: String, parenFolder: String) : List<UploadEntity> {
        val locale = Locale.getDefault()
        val lowerCaseName = name.lowercase(locale)
        val lowerCasePath = parenFolder.lowercase(locale)
        return queryForFile(localFileName, lowerCaseName, lowerCasePath)
    }

    /**
     * AND binds tighter than OR inside the parentheses: a row matches when localFileName is equal
     * and either the lowercased name and folder match or its state is 0.
     */
    @Query("SELECT * FROM UploadEntity WHERE localFileName = :localFileName AND (nameLowerCase = :name AND parentFolderLowercase = :parentFolder OR state = 0)")
    abstract fun queryForFile(localFileName: String, name: String, parentFolder: String): List<UploadEntity>

    @Query("SELECT * FROM UploadEntity WHERE state IN(:stateList)")
    abstract suspend fun getByStatesSuspend(stateList: List<FileState>): List<UploadEntity>

    suspend fun findByFolderAndStates(parentFolder: String, stateList: List<FileState>): List<UploadEntity> {
        val parentFolderLowercase = parentFolder.lowercase(Locale.getDefault())
        return queryByFolderAndStates(parentFolderLowercase, stateList)
    }

    @Query("SELECT * FROM UploadEntity WHERE parentFolderLowercase = :parentFolder AND state IN(:stateList)")
    abstract suspend fun queryByFolderAndStates(
        parentFolder: String,
        stateList: List<FileState>
    ): List<UploadEntity>

    /**
     * Lowercases only the folder; stateList is matched as given, and the Observable emits again
     * whenever the table changes.
     */
    fun observeFolderStates(parentFolder: String, stateList: List<FileState>): Observable<List<UploadEntity>> {
        val parentFolderLowercase = parentFolder.lowercase(Locale.getDefault())
        return queryObservableByFolder(parentFolderLowercase, stateList)
    }

    @Query("SELECT * FROM UploadEntity WHERE parentFolderLowercase = :parentFolder AND state IN(:stateList)")
    abstract fun queryObservableByFolder(
        parentFolder: String,
        stateList: List<FileState>
    ): Observable<List<UploadEntity>>

    /**
     * The arguments must already be lowercased. LIMIT 1 returns one of possibly several matching
     * rows, or null when none match.
     */
    @Query("SELECT * FROM UploadEntity WHERE nameLowerCase = :name AND parentFolderLowercase = :parentFolderToLowerCase LIMIT 1")
    abstract fun findByName(
        name: String,
        parentFolderToLowerCase: String
    ): UploadEntity?

    fun findForLocalPath(localPath: String, cloudPath: String, uploadingType: Int): List<UploadEntity> {
        val parentFolderLowercase = cloudPath.lowercase(Locale.getDefault())
        return queryForLocalPath(localPath, parentFolderLowercase, uploadingType)
    }

    /**
     * Matches rows in the folder whose localFileName starts with localPath (LIKE with a trailing
     * %). It also matches rows in the folder that are in UPLOADING_ERROR and of the given type,
     * whatever their local path.
     */
    @Query("SELECT * FROM UploadEntity WHERE parentFolderLowercase = :cloudPath AND (localFileName like (:localPath || '%') OR (state = $UPLOADING_ERROR_STATE_CODE AND uploadingType = :uploadingType))")
    protected abstract fun queryForLocalPath(localPath: String, cloudPath: String, uploadingType: Int): List<UploadEntity>

    /**
     * Splits a full cloud name the same way as markWaitingWithRepeats and reads that row's
     * repeatCounts. When no row matches, it returns WRONG_REPEAT_COUNT (999).
     */
    fun getRepeatCounts(name: String, cloudPath: String): Int {
        val lowercaseName = name.lowercase(Locale.getDefault())
        val parentFolderLowercase =
            CloudFileSystemObject.getPathFormFullName(cloudPath)
                .lowercase(Locale.getDefault())
        val upload = findByName(lowercaseName, parentFolderLowercase)
        return upload?.repeatCounts ?: WRONG_REPEAT_COUNT
    }
}
