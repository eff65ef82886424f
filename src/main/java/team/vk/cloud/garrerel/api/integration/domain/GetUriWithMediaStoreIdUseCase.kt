/*
 * Turns a media file Uri into a MediaStore Uri of the form externalContentUriForSearch/<id>, or
 * null when no id can be found. resolveMediaUri chooses the route. A Uri that already lies under
 * the search collection gives its id directly. Other content Uris go through
 * MediaStore.getMediaUri on Android Q and later. File Uris are looked up by name plus relative
 * path, then by the DATA column. Any other scheme is looked up by display name. Unresolved lookups
 * are mostly reported to analyticsProxy before returning null, but findByDisplayNameAndPath stays
 * silent so its fallback can run.
 */
package team.vk.cloud.garrerel.api.integration.domain

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import media.type.MediaType2
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy
import java.io.File

class GetUriWithMediaStoreIdUseCase(
    private val appContext: Context,
    private val analyticsProxy: CleanupAnalyticsProxy,
) {

    fun resolveMediaUri(fileUri: Uri, mimeType: MediaType2, externalContentUriForSearch: Uri): Uri? {
        // This runs before any branching, so a type other than Image or Video throws
        // IllegalStateException even on paths that never use the column.
        val idColumn = getIdColumn(mimeType)

        return if (fileUri.startsWith(externalContentUriForSearch)) {
            resolveUri(externalContentUriForSearch, fileUri.parseMediaId(), fileUri)
        } else {
            when (fileUri.scheme) {
                "content" -> {
                    // MediaStore.getMediaUri exists only from API 29 (Q), so older devices cannot
                    // resolve content Uris from other providers and just report them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        resolveFromMediaStoreUri(fileUri, externalContentUriForSearch)
                    } else {
                        reportUnresolvedUri(fileUri)
                    }
                }
                "file" -> {
                    findByDisplayNameAndPath(fileUri, idColumn, externalContentUriForSearch)
                        ?: findByDataPath(fileUri, idColumn, externalContentUriForSearch)
                }
                else -> findByDisplayName(fileUri, idColumn, externalContentUriForSearch)
            }
        }
    }

    private fun resolveFromMediaStoreUri(fileUri: Uri, externalContentUriForSearch: Uri): Uri? {
        // Any exception thrown by getMediaUri becomes null here, so resolveUri reports the Uri
        // instead of the error propagating.
        val mediaStoreUri = runCatching { MediaStore.getMediaUri(appContext, fileUri) }.getOrNull()
        val mediaId = mediaStoreUri?.parseMediaId()
        return resolveUri(externalContentUriForSearch, mediaId, fileUri)
    }

    private fun getIdColumn(mimeType: MediaType2): String {
        return when (mimeType) {
            MediaType2.Image -> MediaStore.Images.ImageColumns._ID
            MediaType2.Video -> MediaStore.Video.VideoColumns._ID
            else -> error("unsupported mimeType")
        }
    }

    private fun Uri.startsWith(externalContentUri: Uri): Boolean =
        toString().startsWith(externalContentUri.toString())

    /**
     * Gives null when there is no last segment or it is not a number, for example "a.jpg".
     */
    private fun Uri.parseMediaId(): Long? = lastPathSegment?.toLongOrNull()

    private fun resolveUri(
        externalContentUriForSearch: Uri,
        mediaId: Long?,
        fileUri: Uri,
    ): Uri? = if (mediaId != null) {
        // For example, id 42 produces externalContentUriForSearch/42.
        Uri.withAppendedPath(externalContentUriForSearch, mediaId.toString())
    } else {
        reportUnresolvedUri(fileUri)
    }

    /**
     * Returns null typed as Uri? so callers can use the call itself as their result expression.
     */
    private fun reportUnresolvedUri(fileUri: Uri): Uri? {
        analyticsProxy.onError(
            "GetUriWithMediaStoreIdUseCase error: can't resolve MediaStore id for $fileUri",
        )
        return null
    }

    /**
     * Only the first matching row is used. If the resolver returns a null cursor, the whole
     * function returns null without reporting. use closes the cursor on every path.
     */
    private fun queryUriById(
        externalContentUriForSearch: Uri,
        idColumn: String,
        selection: String,
        selectionArgs: Array<String>,
        fileUri: Uri,
    ): Uri? = appContext.contentResolver.query(
        externalContentUriForSearch,
        arrayOf(idColumn),
        selection,
        selectionArgs,
        null,
    )?.use { cursor ->
        if (cursor.moveToFirst()) {
            // getColumnIndex returns -1 when the projection lacks the column, which is reported
            // rather than read.
            val idColumnIndex = cursor.getColumnIndex(idColumn)
            if (idColumnIndex != -1) {
                val mediaStoreFileId = cursor.getLong(idColumnIndex)
                Uri.withAppendedPath(externalContentUriForSearch, mediaStoreFileId.toString())
            } else {
                reportUnresolvedUri(fileUri)
            }
        } else {
            reportUnresolvedUri(fileUri)
        }
    }

    private fun findByDataPath(
        fileUri: Uri,
        idColumn: String,
        externalContentUriForSearch: Uri,
    ): Uri? {
        // A file Uri with no path cannot be matched against DATA, so it is reported at once.
        val filePath = fileUri.path ?: return reportUnresolvedUri(fileUri)
        return queryUriById(
            externalContentUriForSearch = externalContentUriForSearch,
            idColumn = idColumn,
            selection = MediaStore.MediaColumns.DATA + " = ?",
            selectionArgs = arrayOf(filePath),
            fileUri = fileUri,
        )
    }

    /**
     * pathSegments.last() throws NoSuchElementException when the Uri has no path segments.
     */
    private fun findByDisplayName(
        fileUri: Uri,
        idColumn: String,
        externalContentUriForSearch: Uri,
    ): Uri? = queryUriById(
        externalContentUriForSearch = externalContentUriForSearch,
        idColumn = idColumn,
        selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
        selectionArgs = arrayOf(fileUri.pathSegments.last()),
        fileUri = fileUri,
    )

    private fun findByDisplayNameAndPath(
        fileUri: Uri,
        idColumn: String,
        externalContentUriForSearch: Uri,
    ): Uri? {
        // Returns null without reporting, so resolveMediaUri falls through to findByDataPath,
        // which reports if it also fails.
        val filePath = fileUri.path ?: return null
        val file = File(filePath)
        val fileName = file.name
        // parent is made relative to the primary external storage root, for example "DCIM/" for
        // "/storage/emulated/0/DCIM/a.jpg", to match RELATIVE_PATH, and "/" is
        // used when there is no parent or it is the root itself.
        val storageRoot = Environment.getExternalStorageDirectory().absolutePath
        // If the parent is not under storageRoot, removePrefix leaves it whole, so "/sdcard/DCIM"
        // becomes "sdcard/DCIM/" and will match only an identical RELATIVE_PATH.
        val parentPath = file.parent?.removePrefix(storageRoot)?.trim('/')?.let { if (it.isEmpty()) "/" else "$it/" }
        return appContext.contentResolver.query(
            externalContentUriForSearch,
            arrayOf(idColumn),
            MediaStore.MediaColumns.DISPLAY_NAME + " = ? AND " + MediaStore.Files.FileColumns.RELATIVE_PATH + " = ?",
            arrayOf(fileName, parentPath ?: "/"),
            null,
        )?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndex(idColumn)
            // A missing row or column gives null silently, leaving reporting to the DATA-path
            // fallback.
            if (cursor.moveToFirst() && idColumnIndex != -1) {
                Uri.withAppendedPath(externalContentUriForSearch, cursor.getLong(idColumnIndex).toString())
            } else {
                null
            }
        }
    }
}
