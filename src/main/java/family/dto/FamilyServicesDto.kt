/*
 * Maps the serialized "cloud" key to cloudServices, which stays null when the key is absent.
 */
package family.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.family.impl.common.data.dto.FamilyServicesDto")
data class FamilyServicesDto(
    @SerialName("cloud") val cloudServices: CloudServicesDto? = null,
)
