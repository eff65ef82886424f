/*
 * Matches items no larger than maxSize, so an item of exactly maxSize passes.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem

class MaxSizeFilter(
    private val maxSize: Long
): ItemFilter {
    override fun matches(item: CloudMediaItem): Boolean {
        return item.size <= maxSize
    }
}
