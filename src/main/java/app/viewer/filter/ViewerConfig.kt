/*
 * Returns the viewer type of the first matching rule, so rule order sets priority. If no rule
 * matches, the result is UNSUPPORTED.
 */
package app.viewer.filter

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.viewer.config.model.ViewerType

data class ViewerConfig(
    val rules: List<ViewerConfigRule>
) {
    fun findViewerType(item: CloudMediaItem): ViewerType {
        return rules.firstOrNull { it.matches(item) }?.viewerType ?: ViewerType.UNSUPPORTED
    }

}
