/*
 * Holds cloud cleanup feature flags decoded by kotlinx.serialization from snake_case keys. Each
 * flag is false when its key is missing.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last property is read from a key that differs from its Kotlin name, so renaming it does not
 * change the wire format.
 */
@Serializable
data class CloudCleanupConfig(
    @SerialName("storage_widget_enabled")
    val storageWidgetEnabled: Boolean = false,
    @SerialName("duplicates_enabled")
    val duplicatesEnabled: Boolean = false,
    @SerialName("tinder_cleanup_enabled")
    val elleTecEnabled: Boolean = false
)
