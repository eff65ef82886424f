package albums

import ru.pelraro.cloud.mediafile.model.NodeId

/**
 * One media file of a shared album weblink, as the weblink listing returns it.
 */
data class WeblinkItem(
    val weblinkId: String,
    val name: String,
    val path: String,
    val thumbUrl: String,
    val typedId: NodeId,
    val isVideo: Boolean,
    val ctime: Long,
    val size: Long
)
