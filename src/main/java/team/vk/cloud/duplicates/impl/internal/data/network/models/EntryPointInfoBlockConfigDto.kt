package team.vk.cloud.duplicates.impl.internal.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Remote config of the duplicates entry-point info block; every field has a default, so a payload
 * missing a key decodes to a disabled block (like its sibling DuplicatesInfoBlockConfigDto).
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.EntryPointInfoBlockConfigDto")
class EntryPointInfoBlockConfigDto(
    @SerialName("enabled")
    val enabled: Boolean = false,
    @SerialName("id")
    val id: String = "",
    @SerialName("evsanix_json")
    val evsaNixJson: String? = null,
)
