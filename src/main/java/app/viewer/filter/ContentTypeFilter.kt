/*
 * Matches items whose mimeType code equals toTypeCode of the chosen content type, so VIDEO needs
 * 3.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.viewer.config.model.ContentType

class ContentTypeFilter(
    private val contentType: ContentType
): ItemFilter {
    override fun matches(item: CloudMediaItem): Boolean {
        return item.mimeType == contentType.toTypeCode()
    }
}
