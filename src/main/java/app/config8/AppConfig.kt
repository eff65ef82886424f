package app.config8

import android.app.Activity

/**
 * unsupportedActivities holds Activity classes rather than instances.
 */
data class AppConfig(
    val vendor: String,
    val forceRustore: Boolean,
    val unsupportedActivities: List<Class<out Activity>>
)
