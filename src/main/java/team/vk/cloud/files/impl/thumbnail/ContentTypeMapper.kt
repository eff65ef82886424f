/*
 * Maps each ContentType to the MimeType that ContentTypeFilter compares with a node's mimeType.
 * The when is exhaustive, so adding a ContentType entry without a matching branch stops
 * compilation.
 */
package team.vk.cloud.files.impl.thumbnail

import team.vk.cloud.files.api.domain.model.MimeType

internal fun ContentType.toMimeType(): MimeType {
    return when (this) {
        ContentType.IMAGE -> MimeType.IMAGE
        ContentType.VIDEO -> MimeType.VIDEO
        ContentType.AUDIO -> MimeType.AUDIO
        ContentType.ARCHIVE -> MimeType.ARCHIVE
        ContentType.PLAIN_TEXT -> MimeType.PLAIN_TEXT
        ContentType.TEXT -> MimeType.TEXT
        ContentType.SOURCE -> MimeType.SOURCE
        ContentType.HTML -> MimeType.HTML
        ContentType.JSON -> MimeType.JSON
        ContentType.MARKDOWN -> MimeType.MARKDOWN
    }
}
