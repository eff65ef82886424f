/*
 * Loads MediaStore images or videos belonging to a set of bucket ids on the IO dispatcher, turning
 * each cursor row into a MediaItemData with its content URI, size and orientation. Each query
 * builds a bucket IN selection and reads rows in the shared MediaStore sort order. mergeByDate
 * then interleaves two such lists, for example images and videos, into one.
 */
package team.vk.cloud.valletix.impl.data.datasource

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import team.vk.cloud.upload.impl.domain.FileId2
import app.ui.animation.MediaCursorWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import media.MediaItemData
import media.store.MediaStoreProjection
import java.io.File
import dagger.hilt.android.qualifiers.ApplicationContext
import coroutinesdi.IoDispatcher
import javax.inject.Inject

/**
 * Loads media items (photos or videos) for given folders [MediaFolderData2] from the device.
 */
internal class MediaDataSource @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @ApplicationContext private val applicationContext: Context,
) {

    suspend fun getVideos(bucketIds: Set<Long>?): List<MediaItemData> = withContext(ioDispatcher) {
        queryBucketItems(MediaStoreProjection.projection, bucketIds, isVideo = true)
    }

    suspend fun getImages(bucketIds: Set<Long>?): List<MediaItemData> = withContext(ioDispatcher) {
        queryBucketItems(MediaStoreProjection.projectionWithOrientation, bucketIds, isVideo = false)
    }

    /**
     * Queries images or videos from specified bucket ids.
     */
    private fun queryBucketItems(
        projection: Array<String>,
        bucketIds: Set<Long>?,
        isVideo: Boolean
    ): List<MediaItemData> {
        // The selection is a literal id list: {3, 7} gives BUCKET_ID IN (3,7), while null or empty
        // ids give BUCKET_ID IN ().
        val selection = StringBuilder()
        selection.append(MediaStore.Images.Media.BUCKET_ID)
        selection.append(" IN (")
        if (bucketIds != null) {
            for (id in bucketIds) {
                selection.append(id).append(",")
            }
        }
        // Removes the trailing comma left by the loop; with no ids there is none, so nothing is
        // trimmed.
        if (selection.endsWith(",")) selection.setLength(selection.length - 1)
        selection.append(")")

        val baseUri = if (isVideo) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val items = mutableListOf<MediaItemData>()
        applicationContext.contentResolver.query(
            baseUri,
            projection,
            selection.toString(),
            null,
            MediaStoreProjection.sortOrder
        )?.use { cursor ->
            val wrapper = MediaCursorWrapper(cursor)

            // -1 when the _size column is not part of the result.
            val sizeCol = cursor.getColumnIndex("_size")

            // A fresh cursor starts before the first row, so moveToNext visits every row once.
            while (cursor.moveToNext()) {
                val id = wrapper.getId()
                val data = wrapper.getData()
                val date = wrapper.getDateModified()
                // The item URI is the collection chosen above with the row id appended.
                val itemUri = ContentUris.withAppendedId(baseUri, id)
                // 0 is stored when there is neither a _size column nor a data path.
                val itemSize = when {
                    sizeCol >= 0 -> wrapper.getSize()
                    // _size missing → read actual file size from disk as fallback.
                    !data.isNullOrEmpty() -> File(data).length()
                    else -> 0L
                }
                // Videos use the projection without orientation, so 0 is stored for them.
                val orientation = if (isVideo) {
                    0
                } else {
                    wrapper.getOrientation()
                }
                items.add(
                    MediaItemData(
                        isVideo = isVideo,
                        id = FileId2(id),
                        time = date,
                        path = data,
                        size = itemSize,
                        orientation = orientation,
                        uri = itemUri
                    )
                )
            }
        }
        return items
    }

    /**
     * Merges two lists that are already sorted by time into one list,
     * preferring [left] items when the times are equal.
     */
    fun mergeByDate(
        left: List<MediaItemData>,
        right: List<MediaItemData>
    ): List<MediaItemData> {
        // Presized to the combined length, since every item from both lists is copied exactly
        // once.
        val all = ArrayList<MediaItemData>(left.size + right.size)

        var iC = 0
        var vC = 0

        while (iC < left.size && vC < right.size) {
            // The left item is copied whenever compareByTime is non-negative, so the merged order
            // follows that comparison's direction.
            if (left[iC].compareByTime(right[vC]) >= 0) {
                all.add(left[iC])
                iC++
            } else {
                all.add(right[vC])
                vC++
            }
        }

        // Once one list is exhausted, the rest of the other is appended unchanged; at most one of
        // these two loops adds anything.
        while (iC < left.size) {
            all.add(left[iC])
            iC++
        }

        while (vC < right.size) {
            all.add(right[vC])
            vC++
        }

        return all
    }
}
