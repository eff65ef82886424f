/*
 * Groups media files into cleanup collections, but only when AutoUploadChecks reports auto-upload
 * as enabled. buildCollections builds a PathClassifier from the configured messenger folders and
 * sorts each photo into the screenshot, messenger or other group by its path. Videos are checked
 * only against messenger folders. Messenger photos and videos are then merged using mediaOrder,
 * and the non-empty collections come back with the largest total size first. The classifier's
 * cache is new for every call.
 */
package team.vk.cloud.cleanup.impl.collections

import collections.AutoUploadChecks
import app.cleanup.media.CleanupMediaFile
import app.cleanup.media.CleanupMediaFiles
import team.vk.cloud.cleanup.api.config.AutoUploadGeneralState

class CalculateCleanupCollectionsUseCase {

    /**
     * Returns an empty map when auto-upload is off or nothing matches. A collection whose option
     * is off (screenshots) or whose folder set is empty (messengers) never appears in the result.
     */
    fun buildCollections(
        files: CleanupMediaFiles,
        config: AutoUploadGeneralState
    ): Map<CleanupCollection, List<CleanupMediaFile>> {
        if (!AutoUploadChecks.isEnabled(config)) {
            return emptyMap()
        }

        val messengerFolders = AutoUploadChecks.messengerFolders(config)
        val screenshotsAllowed = config.screenshotsEnabled
        val messengerFoldersExist = messengerFolders.isNotEmpty()

        val classifier = PathClassifier(
            messengerFolders = messengerFolders
        )
        val screenshotPhotos = mutableListOf<CleanupMediaFile>()
        val messengerPhotos = mutableListOf<CleanupMediaFile>()

        // Один проход по фото с распределением по скриншотам и папкам мессенджеров.
        files.photos.forEach { file ->
            when (classifier.classify(file.relativePath)) {
                PathKind.SCREENSHOT -> {
                    if (screenshotsAllowed) {
                        screenshotPhotos += file
                    }
                }
                PathKind.MESSENGER -> {
                    if (messengerFoldersExist) {
                        messengerPhotos += file
                    }
                }
                PathKind.OTHER -> Unit
            }
        }

        val screenshots = if (screenshotsAllowed) screenshotPhotos else emptyList()
        // Screenshots are built from photos only, while the messenger collection also takes videos
        // whose path falls under a messenger folder.
        val messengerVideos =
            if (messengerFoldersExist) files.videos.filter { classifier.isMessenger(it.relativePath) } else emptyList()
        val messengers =
            if (messengerFoldersExist) mergeByOrder(messengerPhotos, messengerVideos) else emptyList()

        // The LinkedHashMap keeps the sorted order. For example, screenshots at 500 bytes and
        // messengers at 800 bytes put MESSENGERS first. With equal totals, the lower ordinal wins,
        // so SCREENSHOTS comes first.
        return buildMap {
            put(CleanupCollection.SCREENSHOTS, screenshots)
            put(CleanupCollection.MESSENGERS, messengers)
        }
            .filterValues { it.isNotEmpty() } // пустые коллекции отбрасываем
            .toList()
            .sortedWith(
                compareBy<Pair<CleanupCollection, List<CleanupMediaFile>>> { it.second.totalSize() }
                    .reversed()
                    .thenBy { it.first.ordinal }
            )
            .toMap(LinkedHashMap())
    }

    private fun List<CleanupMediaFile>.totalSize(): Long {
        return sumOf { it.sizeBytes }
    }

    /**
     * This is a two-pointer merge. The output follows mediaOrder only if both inputs already do,
     * and every element of both lists is kept.
     */
    private fun mergeByOrder(
        photos: List<CleanupMediaFile>,
        videos: List<CleanupMediaFile>
    ): List<CleanupMediaFile> {
        if (photos.isEmpty()) return videos
        if (videos.isEmpty()) return photos

        val merged = ArrayList<CleanupMediaFile>(photos.size + videos.size)
        var i = 0
        var j = 0
        while (i < photos.size && j < videos.size) {
            val photo = photos[i]
            val video = videos[j]
            // When the two are equal under mediaOrder, the photo is taken before the video.
            if (mediaOrder.compare(photo, video) <= 0) {
                merged += photo
                i += 1
            } else {
                merged += video
                j += 1
            }
        }
        while (i < photos.size) merged += photos[i++]
        while (j < videos.size) merged += videos[j++]
        return merged
    }

    /** Классификатор путей: решает, куда отнести файл (скриншоты/папка мессенджера/прочее). */
    private class PathClassifier(
        private val messengerFolders: Set<String>
    ) {
        /**
         * Each path is looked up once per classifier, so repeated folder paths skip splitting and
         * lowercasing.
         */
        private val pathKindCache = HashMap<String, PathKind>()

        fun classify(path: String?): PathKind {
            // Null paths are classified as OTHER and are never stored in the cache.
            if (path == null) return PathKind.OTHER
            return pathKindCache.getOrPut(path) { classifyPath(path) }
        }

        private fun classifyPath(path: String): PathKind {
            val screenshotFolders = CalculateCleanupCollectionsUseCase.screenshotFolders

            // A trailing slash is removed and case is ignored, so "DCIM/Screenshots/" matches. The
            // match is on the whole path, so "dcim/screenshots/old" does not match.
            val normalizedFull = path.trimEnd('/').lowercase()
            if (normalizedFull in screenshotFolders) {
                return PathKind.SCREENSHOT
            }

            // Any segment can match, for example "Pictures/X/Sub" when "x" is a messenger folder.
            // Only segments are lowercased, so the folder entries must already be lowercase to
            // match.
            path.split('/').forEach { segment ->
                val normalized = segment.lowercase()
                if (normalized in messengerFolders) {
                    return PathKind.MESSENGER
                }
            }

            return PathKind.OTHER
        }

        fun isMessenger(path: String?): Boolean = classify(path) == PathKind.MESSENGER
    }

    private enum class PathKind { SCREENSHOT, MESSENGER, OTHER }

    private companion object {
        // Пути (в нижнем регистре), которые считаем папками скриншотов.
        private val screenshotFolders = setOf(
            "dcim/screenshots",
            "pictures/screenshots"
        )

        /**
         * Newest lastModified comes first, and mediaId breaks ties.
         */
        private val mediaOrder = compareByDescending<CleanupMediaFile> { it.lastModified }
            .thenBy { it.mediaId }
    }
}
