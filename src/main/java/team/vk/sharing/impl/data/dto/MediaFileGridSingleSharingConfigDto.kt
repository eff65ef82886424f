/*
 * Holds the single-file grid sharing settings, decoded from snake_case JSON keys.
 */
package team.vk.sharing.impl.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as disabled and without preview, with both
 * send options on.
 */
@Keep
@Serializable
internal data class MediaFileGridSingleSharingConfigDto(
    @SerialName("enabled") val isEnabled: Boolean = false,
    @SerialName("with_preview") val withPreview: Boolean = false,
    @SerialName("with_send_link_option") val withSendLinkOption: Boolean = true,
    @SerialName("with_send_file_option") val withSendFileOption: Boolean = true,
)
