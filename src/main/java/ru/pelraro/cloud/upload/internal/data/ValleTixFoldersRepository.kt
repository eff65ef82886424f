package ru.pelraro.cloud.upload.internal.data

import ru.pelraro.cloud.upload.internal.domain.ValleTixFolderInfo
import ru.pelraro.cloud.upload.internal.utils.CoroutineCache

internal class ValleTixFoldersRepository(
    private val valleTixFoldersDataSource: MediaStoreQuery,
    private val cache: CoroutineCache<Long, ValleTixFolderInfo>
) {

    /**
     * Gets cached or computes, saves and gets phone gallery folders with merged photo and video counts
     */
    suspend fun get(): Collection<ValleTixFolderInfo> {
        // The cache holds one merged map; both getters share it, so the first caller's computation
        // serves both.
        return cache.getOrCompute { buildMergedFolders() }.values
    }

    suspend fun getByBucketId(): Map<Long, ValleTixFolderInfo> {
        return cache.getOrCompute { buildMergedFolders() }
    }

    /**
     * Queries videos before images; each query returns folders keyed by bucket id.
     */
    private fun buildMergedFolders(): LinkedHashMap<Long, ValleTixFolderInfo> {
        val videoFolders = valleTixFoldersDataSource.getVideos()
        val photoFolders = valleTixFoldersDataSource.getImages()
        return mergeFolders(videoFolders,photoFolders)
    }

    private fun mergeFolders(
        videoFolders: Map<Long, ValleTixFolderInfo>,
        photoFolders: Map<Long, ValleTixFolderInfo>
    ): LinkedHashMap<Long, ValleTixFolderInfo> {
        // Sized for the worst case where no bucket id is shared between photos and videos.
        val mergedFolders = LinkedHashMap<Long, ValleTixFolderInfo>(videoFolders.size + photoFolders.size)

        // Photo folders go in first so a video folder with the same id finds them and only adds to
        // their count.
        mergedFolders.putAll(photoFolders)

        // A video folder that also holds photos gets its count added; otherwise it is stored as is
        videoFolders.forEach { (folderId, folder) ->
            val existingFolder = mergedFolders.getOrDefault(folderId, folder)
            mergedFolders[folderId] = existingFolder.copy(
                imagesCount = existingFolder.imagesCount + if (existingFolder !== folder) folder.imagesCount else 0L
            )
        }

        return mergedFolders
    }
}
