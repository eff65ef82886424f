/*
 * Adapts one file of a shared album to PublicFileItem, building its key and thumbnail source from
 * the stored fields.
 */
package albums

import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.PublicFile
import ru.pelraro.cloud.mediafile.model.PublicFileItem
import team.vk.cloud.albums.api.domain.model.WeblinkModel.Key

internal data class Item(
    val weblinkId: String,
    private val fileName: String,
    val path: String,
    val thumbBaseUrl: String,
    val nodeId: NodeId,
    private val video: Boolean,
    val ts: Long,
    val size: Long
) : PublicFileItem {
    // PublicFileItem declares these two as functions, so the values are kept under other names.
    override fun getName(): String? = fileName

    override fun isVideo(): Boolean = video

    /**
     * Built anew on each read from nodeId and ts, so two items with equal node and time get equal
     * keys.
     */
    override val key: PublicFile.Key
        get() = Key(nodeId, ts)

    override fun getImageSource(): ImageSource =
        ImageSource.ObjectImage(thumbBaseUrl, weblinkId, nodeId.uuidString)
}
