/*
 * Serializable banner settings: disabled and without an action URL unless the input supplies them.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CleanupOnboardingBannerConfig(
    val enabled: Boolean = false,
    @SerialName("action_url")
    val actionUrl: String? = null,
)
