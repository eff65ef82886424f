/*
 * Filters delete candidates down to the files MediaStore still lists. Files are grouped by media
 * type, and each type's ids are looked up in that type's collection in chunks of at most 999 bound
 * parameters. Only files whose id comes back are kept.
 */
package team.vk.cloud.cleanup.impl.delete

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

fun collectionUriOf(type: CleanupMediaType): Uri =
    when (type) {
        CleanupMediaType.PHOTO -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        CleanupMediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

/**
 * Оставляет из [files] только те, что ещё есть в MediaStore.
 * Запрос выполняется отдельно по коллекции каждого типа медиа.
 */
fun queryExistingFiles(
    contentResolver: ContentResolver,
    files: List<CleanupDeleteFile>,
    collectionUriOf: (CleanupMediaType) -> Uri,
): List<CleanupDeleteFile> =
    files
        .groupBy { it.type }
        .flatMap { (type, typeFiles) ->
            val existing = queryExistingIds(
                contentResolver = contentResolver,
                collectionUri = collectionUriOf(type),
                mediaIds = typeFiles.map { it.mediaId },
            )
            // Output is grouped by type in first-seen order, keeping input order within a type:
            // [photo 1, video 2, photo 3] comes back as [photo 1, photo 3, video 2] when all
            // exist.
            typeFiles.filter { it.mediaId in existing }
        }

/** Возвращает id из [mediaIds], найденные в коллекции. */
private fun queryExistingIds(
    contentResolver: ContentResolver,
    collectionUri: Uri,
    mediaIds: List<Long>,
): Set<Long> = buildSet {
    // 999 — лимит числа параметров SQL-запроса.
    mediaIds.chunked(999).forEach { chunk ->
        val placeholders = chunk.joinToString(",") { "?" }
        val cursor = contentResolver.query(
            collectionUri,
            arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns._ID} IN ($placeholders)",
            chunk.map { it.toString() }.toTypedArray(),
            null,
        )
        // A null cursor adds no ids, so that chunk's files are dropped as missing.
        cursor?.use {
            val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            while (it.moveToNext()) add(it.getLong(idIndex))
        }
    }
}
