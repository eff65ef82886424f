/*
 * A single yes-or-no test on an item, combined by ViewerConfigRule.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem

interface ItemFilter {
    fun matches(item: CloudMediaItem): Boolean
}
