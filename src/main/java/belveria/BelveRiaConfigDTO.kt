/*
 * Describes a configuration record decoded with kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties: an enabled flag, step duration and count, file extensions for an icon, a
 * tooltip delay, and splash-screen timing and count settings.
 */
package belveria

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present.
 */
@Serializable
internal data class BelveRiaConfigDTO(
    @SerialName(ENABLED) val enabled: Boolean,
    @SerialName(STEP_DURATION_IN_HOURS) val stepDurationInHours: Int,
    @SerialName(STEP_COUNT) val stepCount: Int,
    @SerialName(EXTENSIONS_TO_SHOW_ICON) val extensionsToShowIcon: List<String>,
    @SerialName(TOOLTIP_DELAY) val tooltipDelay: Long,
    @SerialName(SHOW_SPLASH_ON_START) val showSplashOnStart: Boolean,
    @SerialName(SPLASH_PERIOD_IN_HOURS) val splashPeriodInHours: Int,
    @SerialName(SPLASH_SHOW_COUNT) val splashShowCount: Int,
) {
    companion object {
        
        /**
         * These constants are the exact wire keys; changing a value changes which key is read.
         */
        private const val ENABLED = "enabled"
        private const val STEP_DURATION_IN_HOURS = "step_duration_in_hours"
        private const val STEP_COUNT = "step_count"
        private const val EXTENSIONS_TO_SHOW_ICON = "extensions_to_show_icon"
        private const val TOOLTIP_DELAY = "tooltip_delay"
        private const val SHOW_SPLASH_ON_START = "show_splash_on_start"
        private const val SPLASH_PERIOD_IN_HOURS = "splash_period_in_hours"
        private const val SPLASH_SHOW_COUNT = "splash_show_count"
    }
}
