/*
 * Counts device images or videos per MediaStore bucket. Each public getter runs one
 * content-resolver query over external storage, walks the cursor newest first and folds every row
 * into a map keyed by bucket id. Each folder entry ends up with its item count, the content URI of
 * its newest item as thumbnail, and a storage location. The location comes from the relative path
 * on Android 10 and later and from the absolute data column before that, matching the single path
 * column the companion's projection requests.
 */
package ru.pelraro.cloud.upload.internal.data

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ru.pelraro.cloud.upload.internal.domain.ValleTixFolderInfo

internal class MediaStoreQuery(private val appContext: Context) {
    /**
     * Returns an empty map both when the resolver yields no cursor and when the query throws
     * SecurityException; in the latter case any rows already counted are dropped.
     */
    private fun queryMedia(mediaUri: Uri): Map<Long, ValleTixFolderInfo> {
        val counter = mutableMapOf<Long, ValleTixFolderInfo>()
        try {
            val cursor = appContext.contentResolver.query(
                mediaUri,
                projection,
                SELECTION_QUERY,
                null,
                SORT_ORDER
            ) ?: return counter
            cursor.use {
                val idInd = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                val bucketInd =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
                val bucketNameInd =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                // Only one of these two indices is non-null, mirroring the one path column placed
                // in the projection for this Android version.
                val relativePathInd = if (isScopedStorage()) {
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.RELATIVE_PATH)
                } else {
                    null
                }
                val dataInd = if (!isScopedStorage()) {
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                } else {
                    null
                }
                // generateSequence stops at the first null, so the walk ends once moveToNext
                // reports no further row.
                generateSequence { cursor.nextRow() }
                    .forEach { row ->
                        val id = row.getLong(bucketInd)
                        val name = row.getString(bucketNameInd)
                        val galleryId = row.getLong(idInd)
                        val uri = ContentUris.withAppendedId(mediaUri, galleryId)
                        val relativePath = relativePathInd?.let { cursor.retrieveString(it) }
                        val data = dataInd?.let { cursor.retrieveString(it) }
                        val location = resolveLocation(relativePath, data)
                        // Because rows arrive newest first, the first row of a bucket fixes its
                        // thumb, name and path, and later rows only raise the count; a bucket with
                        // three rows goes from 0 to 1, then 2, then 3.
                        val gallery = counter.getOrDefault(
                            id,
                            ValleTixFolderInfo(
                                bucketId = id,
                                thumb = uri,
                                name = name,
                                imagesCount = 0,
                                path = location
                            )
                        )
                        counter[id] = gallery.copy(imagesCount = gallery.imagesCount + 1)
                    }
            }
        } catch (sec: SecurityException) {
            return emptyMap()
        }

        return counter
    }

    /**
     * Checks isNull first so a NULL column becomes Kotlin null explicitly instead of depending on
     * getString.
     */
    private fun Cursor.retrieveString(columnIndex: Int): String? = if (isNull(columnIndex)) {
        null
    } else {
        getString(columnIndex)
    }

    private fun Cursor.nextRow() = if (moveToNext()) this else null
    /**
     * An absolute path wins over a relative one when both are present; with neither, the folder is
     * marked Unavailable.
     */
    private fun resolveLocation(relativeDirectory: String?, absolutePath: String?): StoragePath =
        when {
            absolutePath != null -> StoragePath.Absolute(absolutePath)

            relativeDirectory != null -> StoragePath.Relative(relativeDirectory)

            else -> StoragePath.Unavailable
        }

    fun getImages() = queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    fun getVideos() = queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    private companion object {
        // Scoped storage exposes the relative path instead of the absolute file path
        private val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            if (isScopedStorage()) MediaStore.Images.ImageColumns.RELATIVE_PATH else MediaStore.Images.ImageColumns.DATA
        )
        // Rows whose size is zero are left out of every count.
        const val SELECTION_QUERY = "${MediaStore.Images.Media.SIZE} > 0"
        const val SORT_ORDER = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        fun isScopedStorage() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
