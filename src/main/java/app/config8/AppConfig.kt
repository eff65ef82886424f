package app.config8

import android.app.Activity

/**
 * unsupportedActivities holds Activity classes rather than instances.
 */
data class AppConfig(
    val vendor: String,
    val forceRustore: Boolean,
    val unsupportedActivities: List<Class<out Activity>>,
    // The in-app update source named by remote config, as given.
    val source: String = "",
)
