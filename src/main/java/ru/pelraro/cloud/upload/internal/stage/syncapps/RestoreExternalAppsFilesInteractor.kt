/*
 * Copies file records and per-user done items from content providers of the sibling apps into the
 * local FileRepository. invoke resolves the upload user id and name, skips the running package,
 * and for each other package reads the files table and then that user's done items. Each reader
 * collects rows into batches of RESTORE_BATCH_SIZE and saves them as they fill, then saves the
 * remainder. A failure for one package is logged and the loop moves on, unless it comes from
 * cancellation. Counts, total size and elapsed time are summed into one RestoreExternalAppsResult.
 */
package ru.pelraro.cloud.upload.internal.stage.syncapps

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.media.FileHash
import time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.CancellationException
import domain.UserRepository
import ru.pelraro.cloud.upload.internal.data.FileRepository
import ru.pelraro.cloud.upload.internal.provider.DoneItemsContentProvider
import ru.pelraro.cloud.upload.internal.provider.FilesContentProvider
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

/**
 * Query and restore files & done items from the content providers of the other known apps.
 */
class RestoreExternalAppsFilesInteractor(
    private val appContext: Context,
    private val fileRepository: FileRepository,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val userRepository: UserRepository
) {
    /**
     * The same list serves every app that runs this code, because invoke skips whichever entry
     * equals its own package name at runtime.
     */
    private val packageNames = listOf("ru.pelraro.cloud", "ru.pelraro.mailapp")

    suspend operator fun invoke(): RestoreExternalAppsResult = withContext(Dispatchers.IO) {
        val startTime = Clock.now()
        val currentPackage = appContext.packageName
        // Without a user id or user name no provider is queried and an all-zero result with zero
        // duration is returned.
        val userId = getUploadUserIdUseCase.loadUploadUserId()
            ?: return@withContext RestoreExternalAppsResult(0, 0, 0L, 0L)
        val userName = userRepository.getUploadUserName()
            ?: return@withContext RestoreExternalAppsResult(0, 0, 0L, 0L)

        var restoredFiles = 0
        var restoredDoneItems = 0
        var restoredSize = 0L

        for (pkg in packageNames) {
            if (pkg == currentPackage) {
                continue
            }
            // Catching Throwable keeps one package's failure from stopping the others. Batches
            // that package already saved stay saved, but its counts are lost because syncAppFiles
            // never returns.
            try {
                val result = syncAppFiles(pkg, userId, userName)
                restoredFiles += result.first
                restoredDoneItems += result.second
                restoredSize += result.third
            } catch (e: Throwable) {
                // Coroutine cancellation must propagate even when a provider or repository call
                // wraps it, so the whole cause chain is checked before logging.
                if (e.hasCancellationCause()) throw e
                Log.e("RestoreExternalAppsFilesInteractor", "Failed to sync with $pkg", e)
            }
        }

        val restoreProcessDurationMs = Clock.now() - startTime
        return@withContext RestoreExternalAppsResult(
            restoredFilesCount = restoredFiles,
            restoredDoneItemsCount = restoredDoneItems,
            restoredFilesSize = restoredSize,
            durationMs = restoreProcessDurationMs,
        )
    }

    /**
     * Recurses through causes, so a RuntimeException whose cause is a CancellationException
     * returns true; a chain with no cancellation ends at a null cause and returns false.
     */
    private fun Throwable.hasCancellationCause(): Boolean =
        this is CancellationException || this.cause?.hasCancellationCause() == true

    private suspend fun syncAppFiles(
        packageName: String,
        userId: Long,
        userName: String,
    ): Triple<Int, Int, Long> {
        // Files are read before done items, so an exception in the files step means the done items
        // of that package are not read.
        val (restoredFiles, restoredSize) = queryAndInsertFiles(packageName)
        val restoredDoneItems = queryAndInsertDoneItems(packageName, userName, userId)
        return Triple(restoredFiles, restoredDoneItems, restoredSize)
    }

    private suspend fun queryAndInsertFiles(packageName: String): Pair<Int, Long> {
        val authority = FilesContentProvider.authorityFor(packageName)
        val uri = Uri.parse("content://$authority/files")
        var restoredFiles = 0
        var restoredSize = 0L

        val batch = mutableListOf<FileEntity>()
        // A null cursor restores nothing from this provider and returns (0, 0).
        appContext.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val indexes = ColumnIndexes(cursor)
            // Leaving the use block still closes the cursor; without the id, uri and size columns
            // no row is read.
            if (!indexes.requiredColumnsPresent) {
                return@use
            }
            while (cursor.moveToNext()) {
                // Rows without a parseable sha1 are dropped and add nothing to the size total.
                val item = buildFileItem(cursor, indexes) ?: continue
                restoredSize += item.second
                batch.add(item.first)
                // With 2500 accepted rows, saveFiles receives 1000 and 1000 here and 500 after the
                // loop, giving restoredFiles 2500.
                if (batch.size >= RESTORE_BATCH_SIZE) {
                    fileRepository.saveFiles(batch)
                    restoredFiles += batch.size
                    batch.clear()
                }
            }
        }
        // Flushes the final partial batch, which runs after the cursor has been closed.
        if (batch.isNotEmpty()) {
            fileRepository.saveFiles(batch)
            restoredFiles += batch.size
        }

        return Pair(restoredFiles, restoredSize)
    }

    private fun buildFileItem(
        cursor: Cursor,
        indexes: ColumnIndexes,
    ): Pair<FileEntity, Long>? {
        // When the sha1 column is absent every row yields null here, so no files are restored from
        // that provider.
        val sha1Value = if (indexes.sha1Index >= 0) cursor.getString(indexes.sha1Index) else null
        val fileHash = parseSha1(sha1Value) ?: return null
        val mediaId = if (indexes.mediaIdIndex >= 0 && !cursor.isNull(indexes.mediaIdIndex)) {
            cursor.getLong(indexes.mediaIdIndex)
        } else {
            null
        }
        val entityBucketId = if (indexes.bucketIdIndex >= 0 && !cursor.isNull(indexes.bucketIdIndex)) {
            cursor.getLong(indexes.bucketIdIndex)
        } else {
            null
        }
        // The uri and size indexes need no check because requiredColumnsPresent has already
        // confirmed them.
        val uriValue = cursor.getString(indexes.uriIndex)
        val name = if (indexes.nameIndex >= 0) cursor.getString(indexes.nameIndex).orEmpty() else ""
        val size = cursor.getLong(indexes.sizeIndex)
        // A missing or null lastModified becomes 0.
        val lastModified = if (indexes.lastModifiedIndex >= 0 && !cursor.isNull(indexes.lastModifiedIndex)) {
            cursor.getLong(indexes.lastModifiedIndex)
        } else {
            0L
        }
        // id 0 is passed for every restored row. The display name column is stored in
        // name.
        val entity = FileEntity(
            id = 0,
            bucketId = entityBucketId,
            mediaId = mediaId,
            uri = uriValue,
            name = name,
            size = size,
            lastModified = lastModified,
            sha1 = fileHash,
        )
        // The size is returned beside the entity so the caller can total it without reading the
        // entity back.
        return Pair(entity, size)
    }

    /**
     * Looks up each column index once per cursor; an absent column gives -1. idIndex feeds only
     * the required-columns check.
     */
    private class ColumnIndexes(cursor: Cursor) {
        private val idIndex = cursor.getColumnIndex("id")
        val mediaIdIndex = cursor.getColumnIndex("mediaId")
        val bucketIdIndex = cursor.getColumnIndex("bucketId")
        val uriIndex = cursor.getColumnIndex("uri")
        val nameIndex = cursor.getColumnIndex("name")
        val sizeIndex = cursor.getColumnIndex("size")
        val lastModifiedIndex = cursor.getColumnIndex("lastModified")
        val sha1Index = cursor.getColumnIndex("sha1")
        val requiredColumnsPresent =
            idIndex >= 0 && uriIndex >= 0 && sizeIndex >= 0
    }

    private suspend fun queryAndInsertDoneItems(
        packageName: String,
        userName: String,
        userId: Long,
    ): Int {
        val authority = DoneItemsContentProvider.authorityFor(packageName)
        // The user name goes into the path, so the provider returns rows for that user only; each
        // row is then stamped with this app's userId.
        val uri = Uri.parse("content://$authority/done_items/user/$userName")
        var restoredDoneItems = 0

        val batch = mutableListOf<DoneItem>()
        appContext.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val mediaIdIndex = cursor.getColumnIndex("mediaId")
            val loadedIndex = cursor.getColumnIndex("loaded")
            val uriItemIndex = cursor.getColumnIndex("uri")
            val deleteTimeIndex = cursor.getColumnIndex("deleteTime")
            while (cursor.moveToNext()) {
                // A missing mediaId column makes every row skip, though the loop still walks the
                // whole cursor.
                if (mediaIdIndex < 0) {
                    continue
                }
                val mediaId = cursor.getLong(mediaIdIndex)
                // loaded is true only when the column exists and holds exactly 1; a 0, 2 or absent
                // column gives false.
                val loaded = loadedIndex >= 0 && cursor.getInt(loadedIndex) == 1
                val uriValue = if (uriItemIndex >= 0) cursor.getString(uriItemIndex).orEmpty() else ""
                // The stored long is taken as epoch milliseconds by Date; an absent or null column
                // leaves deleteTime null.
                val deleteTime = if (deleteTimeIndex >= 0 && !cursor.isNull(deleteTimeIndex)) {
                    Date(cursor.getLong(deleteTimeIndex))
                } else {
                    null
                }
                batch.add(
                    DoneItem(
                        mediaId = mediaId,
                        loaded = loaded,
                        userId = userId,
                        uri = uriValue,
                        deleteTime = deleteTime,
                    )
                )
                if (batch.size >= RESTORE_BATCH_SIZE) {
                    fileRepository.saveDoneItems(batch)
                    restoredDoneItems += batch.size
                    batch.clear()
                }
            }
        }
        // Flushes whatever remains below a full batch once the cursor is closed.
        if (batch.isNotEmpty()) {
            fileRepository.saveDoneItems(batch)
            restoredDoneItems += batch.size
        }

        return restoredDoneItems
    }

    // Expected value format: "<size> <sha1>"
    private fun parseSha1(value: String?): FileHash? {
        if (value == null) {
            return null
        }
        return try {
            // limit = 2 keeps everything after the first space as the hash: "12 ab cd" gives
            // dataLength 12 and hash "ab cd", text with no space gives null, and a non-numeric
            // size throws and is logged.
            val parts = value.split(" ", limit = 2)
            if (parts.size != 2) {
                null
            } else {
                FileHash(hash = parts[1], dataLength = parts[0].toLong())
            }
        } catch (error: NumberFormatException) {
            Log.w("RestoreExternalAppsFilesInteractor", "Failed to parse sha1: $value", error)
            null
        }
    }

    companion object {
        /**
         * Bounds how many rows are held in memory and passed to one repository save.
         */
        private const val RESTORE_BATCH_SIZE = 1000
    }
}
