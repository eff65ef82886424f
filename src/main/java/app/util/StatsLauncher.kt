package app.util

import android.content.Context

/**
 * Whether the SDK start-up work runs on coroutines instead of the background executors. Read
 * from the app's preferences on [refresh] (called again whenever the toggles update); off until
 * then.
 */
object StatsLauncher {
    private const val PREFS = "superapp_stats_launcher"
    private const val KEY_ENABLED = "coroutines_init"

    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun refresh(context: Context) {
        enabled = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false)
    }
}
