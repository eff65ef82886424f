/*
 * A rule matches only when every condition matches, and checking stops at the first failure. A
 * rule with no conditions matches every item.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.viewer.config.model.ViewerType

data class ViewerConfigRule(
    val viewerType: ViewerType,
    val conditions: List<ItemFilter>
) {

    fun matches(item: CloudMediaItem): Boolean {
        for (condition in conditions) {
            if (!condition.matches(item)) return false
        }

        return true
    }

}
