/*
 * Holds settings for a beta transition screen, decoded with kotlinx.serialization from snake_case
 * JSON keys; every property has a default, so absent keys give empty text or zero delays.
 */
package app.beta.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text properties are nullable, so an explicit JSON null stays null rather than becoming the
 * empty-string default.
 */
@Serializable
data class BetaTransitionScreenParams(
    @SerialName("main_text") val mainText: String? = "",
    @SerialName("ok_button_text") val okButtonText: String? = "",
    @SerialName("skip_button_text") val skipButtonText: String? = "",
    @SerialName("last_update_delay") val lastUpdateDelay: Long = 0L,
    @SerialName("transition_url") val transitionUrl: String? = "",
    @SerialName("show_dialog_delay") val showDialogDelayMillis: Long = 0L,
    @SerialName("releases_info_url") val releaseInfoUrl: String? = ""
)
