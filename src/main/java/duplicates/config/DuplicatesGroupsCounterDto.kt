/*
 * Holds the serialized count and total of duplicate groups.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys must be present when decoding.
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesGroupsCounterDto")
data class DuplicatesGroupsCounterDto(
    val count: Int,
    val total: Int
)
