/*
 * Wraps the duplicate-group counter, which arrives nested under the duplicates key of a serialized
 * response.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesGroupsCounterResponse")
data class DuplicatesGroupsCounterResponse(
    val duplicates: DuplicatesGroupsCounterDto
)
