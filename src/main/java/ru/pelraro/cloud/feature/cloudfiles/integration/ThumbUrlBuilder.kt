package ru.pelraro.cloud.feature.cloudfiles.integration

import app.filetab.util.isDefault
import app.filetab2.FileItem
import app.filetab2.NodeId
import app.filetab2.Sha1
import app.filetab2.extension
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.models.fileid.FileSha1Id
import ru.pelraro.cloud.utils.ThumbProcessor
import team.vk.cloud.filetab.api.domain.thumb.ThumbKind
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize
import thumb.ThumbModel
import thumb.ThumbProvider
import ru.pelraro.cloud.library.cache.fresco.ThumbSize as CacheThumbSize

/**
 * Builds thumbnail URLs for file items using [FileId] and [ThumbProcessor].
 *
 * - Documents: [FileSha1Id]
 * - Media: [FileNodeId] for cloud files, [FileSha1Id] as local fallback
 */
class ThumbUrlBuilder(
    private val thumbProcessor: ThumbProcessor
) : ThumbProvider {

    /**
     * Resolves the thumbnail URL for the given cloud/local [file].
     *
     * Returns `null` when no thumb can be built for this file
     * (e.g. file without SHA-1 or without extension).
     *
     * @param file cloud or local file
     * @param kind thumbnail type (image, video or document)
     * @param size request size ([ThumbRequestSize.List], [ThumbRequestSize.Grid])
     */
    private fun resolveThumbUrl(file: FileItem, kind: ThumbKind, size: ThumbRequestSize): String? {
        // Request size maps to a cache size first, e.g. List becomes MS1, then converts to the
        // model ThumbSize.
        val resolvedSize = ThumbSize.fromFrescoSize(size.toCacheThumbSize())
        return when (kind) {
            ThumbKind.Image, ThumbKind.Video -> buildMediaThumbUrl(file, kind, resolvedSize)
            ThumbKind.Document -> buildDocumentThumbUrl(file, resolvedSize)
        }
    }

    /**
     * URLs from the builders pass through the ThumbModel wrapper; null means no thumbnail.
     */
    override fun getThumbUrl(file: FileItem, kind: ThumbKind, size: ThumbRequestSize): String? =
        resolveThumbUrl(file, kind, size)?.let { thumbModel ->
            ThumbModel(thumbModel).url
        }

    // ── Media (image/video) ────────────────────────────────────────────────────

    /**
     * Builds a thumb URL for images and videos.
     *
     * Cloud files use [FileNodeId]. Files without a node id fall back to [FileSha1Id].
     */
    private fun buildMediaThumbUrl(
        item: FileItem,
        kind: ThumbKind,
        size: ThumbSize
    ): String? {
        // A default node id means the file has no cloud node, so the SHA-1 is used instead; for a
        // cloud node the node id wins even when a SHA-1 exists.
        val fileId: FileId = if (item.nodeId.isDefault()) {
            FileSha1Id.fromString(item.sha1.toHexString())
        } else {
            FileNodeId.create(item.nodeId.toUuidString())
        }
        return thumbProcessor.buildThumbUri(
            fileId,
            size,
            CacheListChoice.DAYS,
            kind == ThumbKind.Video
        )?.toString()
    }

    // ── Documents ──────────────────────────────────────────────────────────────

    /**
     * Builds a thumb URL for documents via SHA-1.
     * Returns `null` when SHA-1 is default or extension is empty.
     */
    private fun buildDocumentThumbUrl(item: FileItem, size: ThumbSize): String? {
        // Documents need both a real SHA-1 and an extension; either missing returns null before
        // any URI is built.
        if (item.sha1.isDefault()) return null
        val ext = item.extension
        if (ext.isEmpty()) return null
        val fileId = FileSha1Id.fromString(item.sha1.toHexString())
        return thumbProcessor.buildSha1Uri(
            fileId,
            ext,
            size,
            CacheListChoice.DAYS
        )?.toString()
    }

    // ── Mapping ────────────────────────────────────────────────────────────────

    private fun ThumbRequestSize.toCacheThumbSize(): CacheThumbSize = when (this) {
        ThumbRequestSize.List -> CacheThumbSize.MS1
        ThumbRequestSize.Grid -> CacheThumbSize.MS2
    }
}
