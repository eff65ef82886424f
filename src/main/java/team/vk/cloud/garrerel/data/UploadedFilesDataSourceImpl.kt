/*
 * Reports which cloud-uploaded media are still on the device, and updates their upload and
 * deletion state. Upload records (DoneItem) are read or observed through FileDao for the current
 * upload user and joined with FileEntity rows by media id. For the cleanup list they are also
 * checked against MediaStore, which keeps only image and video ids that exist and are not trashed.
 * observeUploadedDoneItems feeds both observed streams and switches to a new history query
 * whenever the upload user name changes. Writes go through FileDao in chunks of 500 ids, inside a
 * Room transaction for the deletion paths.
 */
package team.vk.cloud.garrerel.data

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.room.withTransaction
import app.cleanup.dto.CleanupFilesSummaryDto
import app.cleanup.dto.DoneItemDto
import app.cleanup.dto.UploadedFileDto
import team.vk.cloud.core.services.logger.SdkLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import java.util.Date
import media.type.MediaType2 as MediaType
import domain.UserRepository
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.CloudSdkDb
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.garrerel.data.dto.FindHashStatus
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy

/**
 * All methods share the media-id keyed state in FileDao. analyticsProxy receives candidate and
 * discarded counts whenever accessibility is checked against MediaStore.
 */
class UploadedFilesDataSourceImpl(
    private val appContext: Context,
    internal val fileDao: FileDao,
    private val roomDb: CloudSdkDb,
    private val userRepository: UserRepository,
    internal val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val sdkLogger: SdkLogger,
    private val analyticsProxy: CleanupAnalyticsProxy,
) : UploadedFilesDataSourceApi {

    /**
     * Gives the same result as getValidUploadedFilesForDeviceSync: records deleted after the given
     * date, with non-positive media ids removed.
     */
    suspend fun getUploadedFilesForDeviceSync(userId: Long, deletedAfter: Date): List<DoneItem> =
        getValidUploadedFilesForDeviceSync(userId, deletedAfter)

    /**
     * Only ids that have a FileEntity row take part. With 10 ids, 8 rows found and 6 present in
     * MediaStore, the result holds 6 ids and analytics gets 8 candidates and 2 discarded. Unlike
     * processUploadedFiles, a failing MediaStore query is not caught here and reaches the caller.
     */
    override suspend fun checkAccessibleMediaIds(mediaIds: List<Long>): Set<Long> {
        // Skips the DAO call, the MediaStore query and the analytics event.
        if (mediaIds.isEmpty()) return emptySet()

        val files = fileDao.getFilesByMediaIds(mediaIds)
        val accessibleIds = checkAccessibleMediaIds(files).keys

        val cleanedCount = files.size - accessibleIds.size
        analyticsProxy.trackCleanupDiscarded(candidatesCount = files.size, discardedCount = cleanedCount)
        return accessibleIds
    }

    // Получить загруженные на облако данные
    override suspend fun getDoneItems(userId: Long): List<DoneItemDto> {
        // Errors while joining with file rows yield an empty list, not an exception.
        val uploadedFilesList = fileDao.getFilesByUser(userId)
        return processDoneFiles(uploadedFilesList)
    }

    override fun observeUploadedFiles(): Flow<List<UploadedFileDto>> = observeUploadedDoneItems()
        .map { uploadedFiles -> processUploadedFiles(uploadedFiles) }

    // Пометить загруженный на облако файл как удаленный
    override suspend fun removeDoneItems(fileUris: List<String>) {
        // Looking up the upload user and all chunked updates run as one transaction, and with no
        // upload user nothing is marked. For 1200 uris the DAO is called three times, with 500,
        // 500 and 200 uris, and each call gets its own Date taken at that moment.
        roomDb.withTransaction {
            val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return@withTransaction
            fileUris.chunked(500).forEach { fileDao.markUrisDeleted(it, userId, Date()) }
        }
    }

    // Наблюдать  общее количество и размер файлов, загруженных на облако
    override fun observeUploadedDoneItem(): Flow<CleanupFilesSummaryDto> = observeUploadedDoneItems()
        .map { uploadedFiles -> processUploadedFilesSummary(uploadedFiles) }

    override suspend fun updateDoneItems(
        userId: Long,
        status: FindHashStatus,
        doneItems: List<DoneItemDto>,
    ) {
        // Returning early avoids a log line and DAO work for an empty batch.
        if (doneItems.isEmpty()) return

        // UPLOADED leaves records untouched. INVALID and NOT_FOUND set loaded to false for the
        // given items, so isFileInCloud becomes false in later UploadedFileDto results.
        when (status) {
            FindHashStatus.UPLOADED -> Unit
            FindHashStatus.INVALID,
            FindHashStatus.NOT_FOUND,
            -> {
                sdkLogger.debug(LOGS_NATIVE_CLEANUP_TAG, "Files $status: ${doneItems.size}")
                updateLoadedState(
                    userId = userId,
                    doneItems = doneItems,
                    loaded = false,
                )
            }
        }
    }

    override suspend fun updateDeletedFiles(
        userId: Long,
        filesToMarkDeleted: List<Long>,
        filesToRestore: List<Long>,
    ) {
        // Both lists are applied in one transaction, so a failure in either leaves neither change
        // written.
        if (filesToMarkDeleted.isEmpty() && filesToRestore.isEmpty()) return

        roomDb.withTransaction {
            if (filesToMarkDeleted.isNotEmpty()) {
                filesToMarkDeleted.chunked(500).forEach { mediaIds ->
                    fileDao.markMediaDeleted(mediaIds, userId, Date())
                }
            }
            if (filesToRestore.isNotEmpty()) {
                filesToRestore.chunked(500).forEach { mediaIds ->
                    fileDao.deleteMediaFiles(mediaIds, userId)
                }
            }
        }
    }

    /**
     * Blank names are mapped to null and repeated names are dropped, so the user id is reloaded
     * only when the name really changes. flatMapLatest cancels the history query of the previous
     * user. Without a name or id, the stream emits a single empty list.
     */
    private fun observeUploadedDoneItems(): Flow<List<DoneItem>> =
        userRepository.observeUploadUserName()
            .map { it?.ifEmpty { null } }
            .distinctUntilChanged()
            .map { name -> name?.let { getUploadUserIdUseCase.loadUploadUserId() } }
            .flatMapLatest { id -> if (id == null) flowOf(emptyList<DoneItem>()) else fileDao.observeHistory(id) }

    /**
     * Maps each record that has a file row to its sha1 and media id; records without a row are
     * dropped.
     */
    private suspend fun processDoneFiles(
        uploadedFilesList: List<DoneItem>
    ): List<DoneItemDto> {
        if (uploadedFilesList.isEmpty()) return emptyList()

        return try {
            val (doneFiles, filesMap) = getValidUploadedFilesWithInfo(uploadedFilesList)
            if (doneFiles.isEmpty()) return emptyList()

            doneFiles.mapNotNull { uploadedFile -> buildDoneFileItem(uploadedFile, filesMap) }
        } catch (e: Exception) {
            sdkLogger.warn(LOGS_NATIVE_CLEANUP_TAG, "Exception with stacktrace: ${e.stackTraceToString()}")
            emptyList()
        }

    }

    /**
     * Counts only records that have a file row, without asking MediaStore. For items with media
     * ids 5, 0 and 7 where only 5 has a row, id 0 is filtered out, 7 is skipped, and the summary
     * is one file with the size of 5.
     */
    internal suspend fun processUploadedFilesSummary(
        uploadedFilesList: List<DoneItem>,
    ): CleanupFilesSummaryDto {
        if (uploadedFilesList.isEmpty()) return CleanupFilesSummaryDto(0, 0L)

        return try {
            withContext(Dispatchers.IO) {
                val (doneFiles, filesMap) = getValidUploadedFilesWithInfo(uploadedFilesList)
                if (doneFiles.isEmpty()) return@withContext CleanupFilesSummaryDto(0, 0L)

                var filesCount = 0
                var filesSize = 0L

                doneFiles.forEach { uploadedFile ->
                    val fileInfo = filesMap[uploadedFile.mediaId] ?: return@forEach
                    filesCount++
                    filesSize += fileInfo.size
                }

                CleanupFilesSummaryDto(filesCount, filesSize)
            }
        } catch (e: Exception) {
            sdkLogger.warn(LOGS_NATIVE_CLEANUP_TAG, "Exception with stacktrace: ${e.stackTraceToString()}")
            CleanupFilesSummaryDto(0, 0L)
        }
    }


    /**
     * Unlike the summary, this path checks every joined file against MediaStore and reports the
     * counts to analytics. It then keeps only items whose media id came back from that check.
     */
    internal suspend fun processUploadedFiles(
        uploadedFiles: List<DoneItem>,
    ): List<UploadedFileDto> {
        if (uploadedFiles.isEmpty()) return emptyList()

        return try {

            withContext(Dispatchers.IO) {

                val (doneFiles, filesMap) = getValidUploadedFilesWithInfo(uploadedFiles)
                if (doneFiles.isEmpty()) return@withContext emptyList()

                // Every joined row is checked. Rows whose uri is neither image nor video never get
                // a relative path, so they count as discarded.
                val filesToCheck = filesMap.values.toList()
                val relativePathById = checkAccessibleMediaIds(filesToCheck)

                val cleanedCount = filesToCheck.size - relativePathById.size
                analyticsProxy.trackCleanupCompleted(candidatesCount = filesToCheck.size, discardedCount = cleanedCount)

                doneFiles.mapNotNull { doneFile ->
                    buildNotCleanedItem(
                        doneFile = doneFile,
                        filesMap = filesMap,
                        relativePathById = relativePathById,
                    )
                }
            }
        } catch (e: Exception) {
            sdkLogger.error(LOGS_NATIVE_CLEANUP_TAG, "Failed to process uploaded files", e)
            emptyList()
        }
    }

    private suspend fun getValidUploadedFilesWithInfo(
        uploadedFilesList: List<DoneItem>,
    ): Pair<List<DoneItem>, Map<Long, FileEntity>> {
        // Ids of zero or below are dropped before lookup, so they never reach FileDao.
        val doneFiles = uploadedFilesList.filter { it.mediaId > 0 }
        if (doneFiles.isEmpty()) return emptyList<DoneItem>() to emptyMap()

        val mediaIds = doneFiles.map { it.mediaId }
        val files = fileDao.getFilesByMediaIds(mediaIds)
        // The pair keeps every positive-id record even if it has no row; callers skip those
        // records by the missing map entry.
        val filesMap = files.indexFilesById()
        return doneFiles to filesMap
    }

    // Ids still present on the device and not trashed, mapped to their relative path
    @JvmName("checkAccessibleFiles")
    private suspend fun checkAccessibleMediaIds(
        files: List<FileEntity>,
    ): Map<Long, String> = withContext(Dispatchers.IO) {
        // @JvmName is needed because both checkAccessibleMediaIds overloads take a List and would
        // erase to the same JVM signature. Uris are grouped by the external image or video content
        // uri they start with, and other uris are dropped, so each type gets its own MediaStore
        // query.
        val filesByContentUri = files
            .groupBy { file ->
                when {
                    file.uri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ->
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    file.uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) ->
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
            }
            .filterKeys { it != null }
            .mapKeys { (key, _) ->
                requireNotNull(key)
            }

        val existingRelativePaths = mutableMapOf<Long, String>()
        // Results for both types go into one map keyed by media id. Files with a null media id are
        // left out of the query.
        filesByContentUri.forEach { (contentUri, filesForType) ->
            queryRelativePaths(
                contentUri = contentUri,
                ids = filesForType.mapNotNull { it.mediaId },
                output = existingRelativePaths,
            )
        }
        existingRelativePaths
    }

    internal fun queryRelativePaths(
        contentUri: Uri,
        ids: List<Long>,
        output: MutableMap<Long, String>,
    ) {
        // Returns without querying when there are no ids.
        if (ids.isEmpty()) return

        // Queried in chunks to keep the number of bound arguments per query limited
        ids.chunked(MEDIA_STORE_MAX_IDS_IN_QUERY).forEach { mediaIds ->
            val selection = "${MediaStore.MediaColumns._ID} IN (${mediaIds.joinToString(separator = ",") { "?" }})"

            // Each id is bound to one "?" placeholder in the selection. For 2500 ids, three
            // queries run, with 999, 999 and 502 ids.
            val selectionArgs = mediaIds.map(Long::toString).toTypedArray()
            // A null cursor throws IllegalStateException, which ends the whole check rather than
            // skipping one chunk.
            val cursor = appContext.contentResolver.query(
                contentUri,
                arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.IS_TRASHED,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                ),
                Bundle().apply {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    // Trashed rows are included in the result, so readRelativePaths sees
                    // IS_TRASHED and skips them itself.
                    putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE)
                },
                null,
            ) ?: error("MediaStore query returned null for $contentUri")

            // use closes the cursor even when reading throws.
            cursor.use { readRelativePaths(it, output) }
        }
    }

    private fun readRelativePaths(cursor: Cursor, output: MutableMap<Long, String>) {
        val idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
        val isTrashedIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_TRASHED)
        val relativePathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)

        while (cursor.moveToNext()) {
            // A nonzero IS_TRASHED marks a trashed item, which is left out, so its id counts as
            // not accessible.
            val isTrashed = cursor.getInt(isTrashedIndex) != 0
            if (isTrashed) continue

            // Ids missing from MediaStore never appear in the cursor and so stay out of the map.
            output[cursor.getLong(idIndex)] = cursor.getString(relativePathIndex)
        }
    }

    /**
     * Matches the same two content uri prefixes as the grouping in checkAccessibleMediaIds, so any
     * uri that got a relative path also resolves here.
     */
    private fun resolveMediaType(uri: String): MediaType? = when {
        uri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) -> MediaType.Image
        uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) -> MediaType.Video
        else -> {
            sdkLogger.debug(LOGS_NATIVE_CLEANUP_TAG, "Skipping unsupported uri in cleanup: $uri")
            null
        }
    }

    private fun buildDoneFileItem(
        uploadedFile: DoneItem,
        filesMap: Map<Long, FileEntity>,
    ): DoneItemDto? {
        // Returns null for records without a file row, which processDoneFiles drops through
        // mapNotNull.
        val fileInfo = filesMap[uploadedFile.mediaId] ?: return null
        return DoneItemDto(
            sha1 = fileInfo.sha1,
            mediaId = uploadedFile.mediaId
        )
    }

    private fun buildNotCleanedItem(
        doneFile: DoneItem,
        filesMap: Map<Long, FileEntity>,
        relativePathById: Map<Long, String>,
    ): UploadedFileDto? {
        // The three checks drop, in order, records without a file row, records with a uri that is
        // neither image nor video, and records whose media id is missing or trashed in MediaStore.
        val fileInfo = filesMap[doneFile.mediaId] ?: return null
        val mimeType = resolveMediaType(fileInfo.uri) ?: return null

        if (doneFile.mediaId !in relativePathById.keys) return null

        // uploadType is always the AUTO ordinal. relativePath is never null here, because of the
        // key check above.
        return UploadedFileDto(
            localUri = fileInfo.uri,
            mediaId = doneFile.mediaId,
            mimeType = mimeType,
            uploadType = QueueType.AUTO.ordinal,
            size = fileInfo.size,
            isFileInCloud = doneFile.loaded,
            deleteTime = doneFile.deleteTime,
            sha1 = fileInfo.sha1,
            lastModified = fileInfo.lastModified,
            bucketId = fileInfo.bucketId,
            relativePath = relativePathById[doneFile.mediaId],
        )
    }

    private fun List<FileEntity>.indexFilesById(): Map<Long, FileEntity> {
        // Rows with a null media id are keyed as -1 and then removed. When two rows share a media
        // id, associateBy keeps the last one.
        return associateBy { it.mediaId ?: -1 }
            .filterKeys { it != -1L }
    }

    private suspend fun updateLoadedState(
        userId: Long,
        doneItems: List<DoneItemDto>,
        loaded: Boolean,
    ) {
        // Items without a media id are skipped. Each chunk of up to 500 ids is a separate DAO
        // call, with no enclosing transaction here.
        val mediaIds = doneItems.mapNotNull { it.mediaId }
        mediaIds.chunked(500).forEach { chunk ->
            fileDao.markMediaLoaded(chunk, userId, loaded)
        }
    }

    /**
     * Keeps only records with a positive media id, the same rule getValidUploadedFilesWithInfo
     * applies.
     */
    override suspend fun getValidUploadedFilesForDeviceSync(userId: Long, deletedAfter: Date): List<DoneItem> =
        fileDao.getFilesDeletedAfter(userId, deletedAfter).filter { it.mediaId > 0 }

    private companion object {
        /**
         * Upper bound on the number of ids bound into one MediaStore query in queryRelativePaths.
         */
        const val MEDIA_STORE_MAX_IDS_IN_QUERY = 999
        const val LOGS_NATIVE_CLEANUP_TAG = "LOGS NATIVE CLEANUP"
    }
}
