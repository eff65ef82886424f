/*
 * Serializable switches for grouping cleanup content, off unless set, plus a messenger folder list
 * that is empty when absent.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CleanupGroupingsConfig(
    @SerialName("screenshots_enabled")
    val screenshotsEnabled: Boolean = false,
    @SerialName("messengers_enabled")
    val messengersEnabled: Boolean = false,
    @SerialName("messenger_folders")
    val messengerFolders: List<String> = emptyList(),
)

/**
 * Second name for the same class, so values move between both names without conversion.
 */
typealias AutoUploadGeneralState = CleanupGroupingsConfig
