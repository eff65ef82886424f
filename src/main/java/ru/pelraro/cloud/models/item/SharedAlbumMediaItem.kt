package ru.pelraro.cloud.models.item

import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.uri.SharedAlbumThumbUri
import team.vk.cloud.files.api.domain.model.MimeType

/**
 * modified comes in seconds and is stored as milliseconds. Parent is the text after the last '/',
 * so "/a/b.jpg" gives "b.jpg".
 */
class SharedAlbumMediaItem(
    val weblinkId: String,
    val nodeId: String,
    private val filePath: String,
    name: String,
    size: Long,
    modified: Long,
    isVideo: Boolean,
    thumbBaseUrl: String
) : CloudMediaItem(
    name = name,
    parent = filePath.substringAfterLast('/'),
    mimeType = if (isVideo) MimeType.VIDEO.code else MimeType.IMAGE.code,
    metaUri = SharedAlbumThumbUri.create(thumbBaseUrl, weblinkId, nodeId, ThumbSize.xm0),
    modifiedTime = modified * 1000, // sec to msec
    size = size
) {

    /**
     * getItemPath prefixes this raw filePath with weblinkId.
     */
    override val fullPath: String
        get() =  filePath

    /** The album part of the item's public path: the album's weblink id. */
    fun getAlbumPath(): String = weblinkId

    /** The item part of the public path: filePath without its leading '/'. */
    fun getItemPath(): String = filePath.removePrefix("/")
}
