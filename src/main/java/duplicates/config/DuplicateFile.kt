package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One file of a duplicates group as the server sends it; keys as in the cloud's file objects.
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicateFile")
data class DuplicateFile(
    val name: String,
    @SerialName("nodeid") val nodeId: String,
    val size: Long,
    @SerialName("mtime") val mTime: Long,
    val awesomeness: Float,
)
