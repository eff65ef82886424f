/*
 * Counts the images and videos in the system media store and sums their sizes, for a gallery-state
 * report. collectMediaStats queries the internal and external collections for each media kind
 * through the two private query helpers, adds the partial results, logs the totals and returns
 * them as a SystemGalleryState. Each helper opens one cursor, walks every row and closes the
 * cursor through use. Any failure in a helper yields null, which the caller counts as zero.
 */
package ru.pelraro.cloud.analytics

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Has no fields or state of its own, so every call to collectMediaStats queries the media store
 * again.
 */
class MediaStatsCollector {
    /**
     * Holds a row count and the sum of the SIZE column for one query, or for the combined totals.
     */
    data class MediaCounter(
            val count: Long,
            val size: Long
    )

    /**
     * Returns null rather than throwing when the query or cursor walk fails, so the caller can
     * fall back to zero for that collection.
     */
    private fun queryImageCounter(context: Context, sourceUri: Uri): MediaCounter? {
        try {
            val projection = arrayOf(MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE
            )
            // Sorting by id does not affect the totals, because every row is summed whatever the
            // order.
            val sortOrder = MediaStore.Images.ImageColumns._ID

            //We query all the images.
            val cursor = MediaStore.Images.Media.query(
                    context.contentResolver,
                    sourceUri,
                    projection,
                    null,
                    null,
                    sortOrder )

            // use closes the cursor even if reading a row throws. The thrown exception then
            // reaches the catch below.
            return cursor.use { c ->
                val idxId = c.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                val idxDateModified = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                val idxDateTaken = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
                val idxDisplayName = c.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                val idxName = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val idxFolderId = c.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
                val idxFolderName = c.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val idxSize = c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)

                //Count all images and sum up their sizes.
                var count = 0L
                var size = 0L
                // moveToFirst returns false on an empty cursor, so no row is read and the result
                // is MediaCounter(0, 0).
                if (c.moveToFirst()) {
                    do {
                        count++
                        size += c.getLong(idxSize)
                    } while (c.moveToNext())
                }
                MediaCounter(count, size)
            }
        } catch (e: Exception) {
            // Any exception is only logged at debug level, and execution falls through to the null
            // return.
            CloudLogger.cLogD { e.toString() }
        }
        return null
    }

    /**
     * Mirrors queryImageCounter for video rows and follows the same null-on-failure rule.
     */
    private fun queryVideoCounter(context: Context, sourceUri: Uri): MediaCounter? {
        try {
            val projection = arrayOf(MediaStore.Video.Media._ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED,
                    MediaStore.Video.VideoColumns.DATE_TAKEN,
                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.MIME_TYPE
            )
            val sortOrder = MediaStore.Video.VideoColumns._ID
            //We query all the videos.
            val cursor = MediaStore.Images.Media.query(
                    context.contentResolver,
                    sourceUri,
                    projection,
                    null,
                    null,
                    sortOrder)

            return cursor.use { c ->
                val idxId = c.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                val idxDateModified = c.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                val idxDateTaken = c.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)
                val idxDisplayName = c.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME)
                val idxName = c.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                val idxFolderId = c.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)
                val idxFolderName = c.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                val idxSize = c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)


                //Count all videos and sum up their sizes.
                var count = 0L
                var size = 0L
                // An empty result gives MediaCounter(0, 0), as in the image helper.
                if (c.moveToFirst()) {
                    do {
                        count++
                        size += c.getLong(idxSize)
                    } while (c.moveToNext())
                }
                MediaCounter(count, size)
            }
        } catch (e: Exception) {
            CloudLogger.cLogD { e.toString() }
        }
        return null
    }

    /**
     * Runs four queries one after another on the calling thread, then adds internal and external
     * results for each kind.
     */
    fun collectMediaStats(context: Context): SystemGalleryState {
        val imagesInternal = queryImageCounter(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        val imagesExternal = queryImageCounter(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val videoInternal = queryVideoCounter(context, MediaStore.Video.Media.INTERNAL_CONTENT_URI)
        val videoExternal = queryVideoCounter(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

        // A null counter counts as zero. For example, a failed internal query plus 3 external
        // images of 900 bytes in total gives MediaCounter(3, 900).
        val images = MediaCounter((imagesInternal?.count ?: 0L) + (imagesExternal?.count ?: 0L),
            (imagesInternal?.size ?: 0L) + (imagesExternal?.size ?: 0L))

        val video = MediaCounter((videoInternal?.count ?: 0L) + (videoExternal?.count ?: 0L),
            (videoInternal?.size ?: 0L) + (videoExternal?.size ?: 0L))

        CloudLogger.logInfo(MediaStatsCollector::class.java.name) { "{SYSGALLERY] Sys gallery state:" }
        CloudLogger.logInfo(MediaStatsCollector::class.java.name) { "{SYSGALLERY]       imagesCount: ${images.count}" }
        CloudLogger.logInfo(MediaStatsCollector::class.java.name) { "{SYSGALLERY]       imagesSize:  ${images.size}" }
        CloudLogger.logInfo(MediaStatsCollector::class.java.name) { "{SYSGALLERY]       videoCount:  ${video.count}" }
        CloudLogger.logInfo(MediaStatsCollector::class.java.name) { "{SYSGALLERY]       videoSize:   ${video.size}" }

        // The arguments go in the order image count, image size, video count, video size.
        return SystemGalleryState(images.count, images.size, video.count, video.size)
    }
}
