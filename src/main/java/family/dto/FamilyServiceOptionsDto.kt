/*
 * Serializable folder and album flags; both default to null, so an absent key means unset, not
 * false.
 */
package family.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.family.impl.common.data.dto.FamilyServiceOptionsDto")
data class FamilyServiceOptionsDto(
    val folders: Boolean? = null,
    val albums: Boolean? = null
)
