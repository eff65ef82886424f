/*
 * Matches items whose extension equals the given string exactly, so case must agree.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem

class ExtensionFilter(
    private val extension: String
): ItemFilter {
    override fun matches(item: CloudMediaItem): Boolean {
        return item.extension == extension
    }
}
