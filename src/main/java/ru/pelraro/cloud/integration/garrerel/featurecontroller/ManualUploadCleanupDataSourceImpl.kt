/*
 * Tracks manually uploaded media for cleanup. enqueueUris marks the given URIs as deleted in the
 * uploaded-files DAO, and items exposes uploaded rows enriched with live MediaStore metadata. The
 * DAO is fetched through getUploadedDao on each call, so a provider failing with
 * UnsupportedOperationException turns both paths into no-ops after a report. Enrichment runs on
 * the IO dispatcher for every emitted list and queries MediaStore once per entity. Exceptions
 * while marking or while enriching a single entity are reported rather than thrown.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import cleanup.UploadedFile
import app.config3.ConfigReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import media.type.MediaType2
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.errorPacket
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver
import cloud.zallario.ManualUploadQueue
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ManualUploadCleanupDataSourceImpl(
    private val appContext: Context,
    private val uploadedDaoProvider: Provider<UploadedFileDao>,
    private val mimeTypeResolver: MimeTypeResolver,
    private val manualUploadConfigProvider: ConfigReader,
) : ManualUploadQueue {

    private companion object {
        /**
         * Size of each batch passed to the DAO list methods; 1,200 URIs go out as batches of 500,
         * 500 and 200.
         */
        private const val CHUNK_SIZE = 500
    }

    /**
     * The getter builds a fresh flow on every read, so the TTL cutoff is fixed at the moment items
     * is accessed.
     */
    override val items: Flow<List<UploadedFile>>
        get() = observeManualCleanupFiles()

    override suspend fun enqueueUris(uris: List<Uri>) = markManualFilesDeleted(uris)

    /**
     * Rows are marked twice, first by URI string and then by MediaStore id, so a row matching
     * either key is marked, and both passes share one timestamp. An exception in any batch skips
     * the remaining batches, including the whole id pass, and is only reported.
     */
    suspend fun markManualFilesDeleted(uris: List<Uri>) {
        if (uris.isEmpty()) return
        val dao = getUploadedDao() ?: return
        val now = Date()
        try {
            for (chunk in uris.map { it.toString() }.chunked(CHUNK_SIZE)) {
                dao.markDeletedByUris(chunk, now)
            }
            // URIs outside the image and video external collections yield no id and take part only
            // in the URI pass.
            val mediaIds = uris.mapNotNull { uri -> extractMediaId(uri) }
            for (chunk in mediaIds.chunked(CHUNK_SIZE)) {
                dao.markDeletedByMediaIds(chunk, now)
            }
        } catch (e: Exception) {
            errorPacket(e).reportPacket()
        }
    }

    fun observeManualCleanupFiles(): Flow<List<UploadedFile>> {
        // is_trashed и QUERY_ARG_MATCH_TRASHED доступны только с Android R
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return flowOf(emptyList())
        val dao = getUploadedDao() ?: return flowOf(emptyList())
        val ttlHours = manualUploadConfigProvider.read().verificationTtlHours
        // With a TTL of 24 hours, ttlMs is 86,400,000 and the cutoff is that many milliseconds
        // before now; a long-running collector keeps this cutoff.
        val ttlMs = ttlHours.toDuration(DurationUnit.HOURS).inWholeMilliseconds
        val cutoffMs = System.currentTimeMillis() - ttlMs

        return dao.observeUploaded(0, cutoffMs)
            .map { it.enrichEntities() }
    }

    /**
     * One failing entity does not drop the others. Only the first exception and a count are kept,
     * so 3 failures out of 10 entities produce a single report whose cause is the first failure.
     */
    private suspend fun List<UploadedEntity>.enrichEntities(): List<UploadedFile> =
        withContext(Dispatchers.IO) {
            val result = mutableListOf<UploadedFile>()
            var errorsCount = 0
            var firstError: Exception? = null

            for (entity in this@enrichEntities) {
                try {
                    val file = entity.toUploadedFile()
                    if (file != null) result += file
                } catch (e: Exception) {
                    if (firstError == null) firstError = e
                    errorsCount++
                }
            }

            if (firstError != null) {
                errorPacket(
                    ManualCleanupEnrichmentException(
                        message = "Не удалось обогатить $errorsCount из ${this@enrichEntities.size} ручных кандидатов очистки",
                        cause = firstError
                    )
                ).reportPacket()
            }
            return@withContext result
        }

    private fun extractMediaId(uri: Uri): Long? {
        val uriStr = uri.toString()
        val isImage = uriStr.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
        val isVideo = uriStr.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())
        if (!isImage && !isVideo) return null
        return uri.lastPathSegment?.toLongOrNull()
    }

    private data class MediaMeta(val size: Long, val lastModified: Long, val bucketId: Long?)

    /**
     * QUERY_ARG_MATCH_TRASHED with MATCH_INCLUDE makes trashed rows visible, and the IS_TRASHED
     * check then turns them into null exactly like missing rows. Bundle-based selection and this
     * flag need Android R, which is why the observing path returns an empty flow below it.
     */
    private fun queryMediaMeta(collectionUri: Uri, mediaId: Long): MediaMeta? {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.IS_TRASHED,
        )
        val selection = "${MediaStore.MediaColumns._ID} = ?"
        val args = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(mediaId.toString()))
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE)
        }
        return appContext.contentResolver.query(collectionUri, projection, args, null)?.use { cursor ->
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_TRASHED)) == 0) {
                MediaMeta(
                    size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                    lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)),
                    bucketId = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID).let { idx ->
                        if (cursor.isNull(idx)) null else cursor.getLong(idx)
                    },
                )
            } else null
        }
    }

    /**
     * Returns null instead of throwing, so callers can bail out quietly when the DAO is
     * unavailable.
     */
    private fun getUploadedDao(): UploadedFileDao? {
        return try {
            uploadedDaoProvider()
        } catch (e: UnsupportedOperationException) {
            errorPacket(e).reportPacket()
            null
        }
    }


    /**
     * Entities whose MIME type resolves to Other, or whose MediaStore row is missing or trashed,
     * are dropped with null. Size, bucket and modification time come from MediaStore, not from the
     * stored entity.
     */
    private fun UploadedEntity.toUploadedFile(): UploadedFile? {
        val mediaType = mimeTypeResolver.resolveMimeType(this.mimeType)
        val collectionUri = when (mediaType) {
            MediaType2.Image -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType2.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType2.Other -> return null
        }

        val meta = queryMediaMeta(collectionUri, this.mediaId) ?: return null

        return UploadedFile(
            localUri = Uri.parse(localUri),
            mediaId = this.mediaId,
            mimeType = mediaType,
            size = meta.size,
            bucketId = meta.bucketId,
            isFileInCloud = isFileInCloud,
            lastModified = meta.lastModified,
        )
    }

    /**
     * Carries the failure count in its message and the first enrichment exception as its cause for
     * one combined report.
     */
    private class ManualCleanupEnrichmentException(message: String, cause: Throwable)
        : Exception(message, cause)


}
