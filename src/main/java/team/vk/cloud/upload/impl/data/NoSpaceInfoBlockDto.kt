/*
 * Describes a no-space info block decoded with kotlinx.serialization; every property has a
 * default, so JSON missing any key still decodes as disabled and empty.
 */
package team.vk.cloud.upload.impl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NoSpaceInfoBlockDto(
    val enabled: Boolean = false,
    @SerialName("button_url") val buttonUrl: String = "",
    @SerialName("button_enabled") val buttonEnabled: Boolean = false,
    val texts: NoSpaceInfoBlockTextsDto = NoSpaceInfoBlockTextsDto()
)
