/*
 * Holds the grid sharing settings, decoded from snake_case JSON keys.
 */
package team.vk.sharing.impl.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the three keys is missing.
 */
@Keep
@Serializable
data class MediaFileGridSharingConfigDto(
    @SerialName("enabled") val isEnabled: Boolean,
    @SerialName("with_user_naming") val withUserNaming: Boolean,
    @SerialName("with_preview") val withPreview: Boolean,
)
