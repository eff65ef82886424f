/*
 * Matches items at least minSize in size, so exactly minSize also passes.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem

class MinSizeFilter(
    private val minSize: Long
): ItemFilter {
    override fun matches(item: CloudMediaItem): Boolean {
        return item.size >= minSize
    }
}
