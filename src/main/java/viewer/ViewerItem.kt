/*
 * Pairs a cloud media item with its ViewerType in one value.
 */
package viewer

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.viewer.config.model.ViewerType

data class ViewerItem(
    val cloudMediaItem: CloudMediaItem,
    val viewerType: ViewerType,
)
