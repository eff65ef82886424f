/*
 * Decoded featuring-apps settings; absent keys default to disabled with an empty URL.
 */
package ru.pelraro.cloud.ui.settingsRedesign.about

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VKFeaturingAppsParams(
    @SerialName("is_enabled") val isEnabled: Boolean = false,
    val url: String = ""
)
