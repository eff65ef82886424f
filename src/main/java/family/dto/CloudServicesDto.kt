/*
 * Serializable wrapper holding the family service options, stored under the JSON key "family"
 * rather than the property name.
 */
package family.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.family.impl.common.data.dto.CloudServicesDto")
data class CloudServicesDto(
    @SerialName("family")
    val familyServiceOptions: FamilyServiceOptionsDto,
)
