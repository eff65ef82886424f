/*
 * Prepares pending automatic-queue uploads for one user in a background WorkManager job. doWork
 * reads the user id from the input data, loads that user's pending items and passes them to
 * prepareItems. For each item, prepareItems gets a content hash (reused from a stored file or
 * computed from the stream) and MediaStore metadata through queryUriInfo. An item with both
 * becomes an UploadFile that is stored with its session through the file DAO on the IO dispatcher.
 * A hashing or metadata failure yields null and skips only that item, while any other error ends
 * the loop and is only logged.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.BufferedInputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.AppLocator
import app.media.FileHash
import ru.pelraro.cloud.upload.FileHashCalculator
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.internal.db.PendingUpload
import ru.pelraro.cloud.upload.internal.db.UploadFile

internal class FilePreparationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    private val roomApi = AppGraph.provider().roomApi()

    override suspend fun doWork(): Result {
        // The start is reported before the input is checked, so even a run that fails for a
        // missing user id is marked started.
        AppLocator.uploadQueue().markStarted(id)
        val userId = inputData.getLong("userId", -1)
        // -1 is the default returned when the userId key is absent, so it doubles as the
        // missing-input marker.
        if (userId == -1L) {
            return Result.failure()
        }
        val queueType = QueueType.AUTO
        val preparedItems = roomApi.getFileDao().getAllPreparedItems(userId, queueType)
        withContext(Dispatchers.Default) {
            try {
                prepareItems(preparedItems) { item, file ->
                    withContext(Dispatchers.IO) {
                        roomApi.getFileDao().insertFileAndSession(userId, queueType, file, item)
                    }
                }
            } catch (ex: CancellationException) {
                // Rethrown so that cancellation of the work propagates instead of being swallowed
                // by the generic catch below.
                throw ex
            } catch (ex: Exception) {
                // Any other failure stops the remaining items, yet the worker still returns
                // success, so WorkManager does not retry it.
                Log.d("????", "Item preparation failed", ex)
            }
        }
        return Result.success()
    }

    private suspend fun prepareItems(
        preparedItems: List<PendingUpload>,
        createSession: suspend (PendingUpload, UploadFile) -> Unit
    ) = coroutineScope {
        // Items are handled one after another. An item lacking either a hash or MediaStore info is
        // skipped without a record.
        for (item in preparedItems) {
            val hash = calculateSha1(item)
            val uriInfo = withContext(Dispatchers.IO) {
                queryUriInfo(item)
            }
            if (hash != null && uriInfo != null) {
                val file = UploadFile(
                    id = 0L,
                    mediaId = uriInfo.mediaId,
                    uri = item.uri,
                    name = uriInfo.name,
                    size = uriInfo.size,
                    lastModified = uriInfo.lastModified,
                    hash = hash
                )
                createSession(item, file)
            }
        }
    }

    private suspend fun calculateSha1(preparedItem: PendingUpload): FileHash? {
        // Reuse the hash of an already stored file with the same media id and size
        val mediaId = preparedItem.id?.toLong()
        // A null id skips the lookup and forces hashing the stream, as does a stored file whose
        // size differs.
        val currentHash = mediaId?.let {
            roomApi.getFileDao().findFileByMediaAndSize(it, preparedItem.size)?.hash
        }
        if (currentHash != null) {
            return currentHash
        }
        val resolver = applicationContext.contentResolver
        val uri = Uri.parse(preparedItem.uri)
        try {
            // A provider that returns no stream yields null, as does any exception thrown while
            // opening or reading it.
            return resolver.openInputStream(uri)?.use { inputStream ->
                val bufferedInputStream = BufferedInputStream(inputStream)
                return@use bufferedInputStream.use {
                    FileHashCalculator.calculate(it)
                }
            }
        } catch (ex: Exception) {
            return null
        }
    }

    private fun queryUriInfo(preparedItem: PendingUpload): UriInfo? {
        val resolver = applicationContext.contentResolver
        val uri = Uri.parse(preparedItem.uri)
        val projections = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED
        )
        try {
            // Only the first row is read. An empty cursor or a null query result falls through to
            // the final null.
            resolver.query(uri, projections, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val nameIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                    val lastModifiedIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)

                    // A missing column makes getColumnIndexOrThrow throw, and a null display name
                    // fails the !! check; both are caught and become null. DATE_MODIFIED is
                    // MediaStore's seconds-since-epoch value, copied unconverted.
                    return UriInfo(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex)!!,
                        cursor.getLong(sizeIndex),
                        cursor.getLong(lastModifiedIndex)
                    )
                }
            }
        } catch (ex: Exception) {
            return null
        }
        return null
    }

    /**
     * Metadata for one content URI, taken from a single MediaStore row.
     */
    private data class UriInfo(
        val mediaId: Long,
        val name: String,
        val size: Long,
        val lastModified: Long
    )

    internal companion object
}
