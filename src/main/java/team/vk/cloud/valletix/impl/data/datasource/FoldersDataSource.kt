/*
 * Builds the device's folder list by querying MediaStore for all videos and all images, then
 * folding each valid row into a map of folders keyed by lowercased bucket name. Buckets whose
 * names differ only in case merge into one entry that gathers their bucket ids and counts their
 * files. A folder keeps at most four newest previews; once a selected item appears, its earlier
 * previews are discarded and only selected items are added afterwards. Folders are returned
 * largest first.
 */
package team.vk.cloud.valletix.impl.data.datasource

import android.content.Context
import android.provider.MediaStore
import team.vk.cloud.upload.impl.domain.FileId2
import app.ui.animation.MediaCursorWrapper
import media.MediaFolderData
import media.MediaItemData
import media.store.MediaStoreProjection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Loads various info about all [MediaFolderData] on the device.
 */
internal class FoldersDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Loads full info about ALL folders on the device.
     */
    fun loadFolders(selectedIds: Set<FileId2>): List<MediaFolderData> {
        val imagesCursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStoreProjection.projectionWithOrientation,
            null,
            null,
            MediaStoreProjection.sortOrder
        )

        val videosCursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStoreProjection.projection,
            null,
            null,
            MediaStoreProjection.sortOrder
        )

        // The nested use blocks close whichever cursors are non-null; if either query returned
        // null, the result is an empty list.
        return videosCursor.use { videos ->
            imagesCursor.use { images ->
                if (videos == null || images == null) {
                    null
                } else {
                    collectFolders(
                        MediaCursorWrapper(videos),
                        MediaCursorWrapper(images),
                        selectedIds
                    )
                }
            }
        }?.sortedByDescending { it.totalFilesCount } ?: emptyList()
    }

    private fun collectFolders(
        videosCursor: MediaCursorWrapper,
        imagesCursor: MediaCursorWrapper,
        selectedIds: Set<FileId2>
    ): List<MediaFolderData> {
        val foldersMap = HashMap<String, MediaFolderData>()
        // Videos are folded in before images, so when times are equal a video preview stays ahead
        // of an image one.
        collectCursorRows(videosCursor, foldersMap, isVideo = true, selectedIds)
        collectCursorRows(imagesCursor, foldersMap, isVideo = false, selectedIds)
        return foldersMap.values.toList()
    }

    private fun collectCursorRows(
        cursor: MediaCursorWrapper,
        foldersMap: MutableMap<String, MediaFolderData>,
        isVideo: Boolean,
        selectedIds: Set<FileId2>
    ) {
        if (cursor.moveToFirstRow()) {
            do {
                // Inside do-while, continue jumps to the moveToNextRow condition, so a skipped row
                // still advances the cursor.
                if (!cursor.hasValidData()) continue

                accumulateFolder(cursor, foldersMap, isVideo, selectedIds)

            } while (cursor.moveToNextRow())
        }
    }

    private fun accumulateFolder(
        cursor: MediaCursorWrapper,
        foldersMap: MutableMap<String, MediaFolderData>,
        isVideo: Boolean,
        selectedIds: Set<FileId2>
    ) {
        val folderBucketId = cursor.getBucketId()
        val mediaItemId = FileId2(cursor.getId())
        val folderName = cursor.getBucketName().lowercase()

        // Each row reads the folder's current snapshot, or a new one for an unseen name, and the
        // end of this method replaces it in the map with updated values.
        val folderData = foldersMap.getOrDefault(folderName, MediaFolderData(folderName))

        val updatedFolderBucketIdsSet = folderData.bucketIds + folderBucketId
        val updatedFolderTotalCount = folderData.totalFilesCount + 1

        val isItemSelected = selectedIds.contains(mediaItemId)
        // False only for the first selected item in a folder not yet selected; in that case
        // previews gathered from unselected items are dropped.
        val isHadPreviewImages = !(isItemSelected && !folderData.isSelected)
        val updatedFolderPreviewImages = if (isHadPreviewImages) {
            folderData.previewImageList.toMutableList()
        } else {
            mutableListOf()
        }

        // Once a folder is selected, unselected items stop entering its previews but still count
        // toward its total.
        if (isItemSelected || !folderData.isSelected) {
            addPreviewItem(
                previewItems = updatedFolderPreviewImages,
                id = mediaItemId,
                path = cursor.getData(),
                takenTime = cursor.getDateModified(),
                isVideo = isVideo,
                orientation = if (isVideo) 0 else cursor.getOrientation()
            )
        }

        // Selection is sticky: after any selected item, the folder stays selected for the rest of
        // the scan.
        val updatedIsFolderSelected = isItemSelected || folderData.isSelected

        foldersMap[folderName] = MediaFolderData(
            folderName,
            updatedFolderPreviewImages.toSet(),
            updatedFolderTotalCount,
            updatedFolderBucketIdsSet,
            updatedIsFolderSelected
        )
    }

    /**
     * Inserts the new item so that the list stays sorted by [takenTime] descending,
     * or appends it while the list has fewer than 4 items. Then drops the oldest one
     * if the list size > 4.
     */
    private fun addPreviewItem(
        previewItems: MutableList<MediaItemData>,
        id: FileId2,
        path: String?,
        takenTime: Long,
        isVideo: Boolean,
        orientation: Int
    ) {
        val uri = getMediaUri(id.value, isVideo)

        val item = MediaItemData(isVideo, id, takenTime, path, orientation = orientation, uri = uri)

        var insertionPoint = 0
        // Skips items at least as new, so an equal time lands after existing ones; times [9,7,5,3]
        // with new 6 give index 2.
        while (insertionPoint < previewItems.size && previewItems[insertionPoint].time >= takenTime) ++insertionPoint

        // Inserting inside the list can grow it to five, so the last, oldest item is dropped:
        // [9,7,5,3] plus 6 becomes [9,7,6,5].
        if (insertionPoint < previewItems.size) {
            previewItems.add(insertionPoint, item)

            if (previewItems.size > 4) {
                previewItems.removeAt(previewItems.size - 1)
            }
        } else if (previewItems.size < 4) {
            previewItems.add(item)
        }
    }
}
