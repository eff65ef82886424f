/*
 * Serializable response holding a list of duplicate groups together with count and total integers.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesResponse")
data class DuplicatesResponse(
    val list: List<DuplicatesGroupDto>,
    val count: Int,
    val total: Int,
)
