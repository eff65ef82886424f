package dto

import kotlinx.serialization.Serializable

/**
 * The ads config as the remote params deliver it; missing fields keep the defaults.
 */
@Serializable
data class AdConfigDto(
    val settings: AdSettingsDto = AdSettingsDto(),
    val expId: String = "",
)

/**
 * The ads settings block of the remote config.
 */
@Serializable
data class AdSettingsDto(
    val userShortRequestEnabled: Boolean = false,
)
