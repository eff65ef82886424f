/*
 * Persists, in private preferences, a delay length and the time until which auto-login is
 * postponed. postpone and setDelay write that deadline, and isDelayExpired reads it.
 */
package autologin

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.time.Duration.Companion.days

internal class AutoLoginDelayStorage(appContext: Context) {

    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("vk_autologin", Context.MODE_PRIVATE)

    fun isDelayExpired(currentTime: Long): Boolean {
        // With no stored deadline the default is 0, so any positive time counts as expired.
        return currentTime > preferences.getLong("delayed_time", 0)
    }

    fun postpone(currentTime: Long) {
        val delay = preferences.getLong("autologin_delay", 1.days.inWholeMilliseconds)
        preferences.edit {
            putLong("delayed_time", currentTime + delay)
        }
    }

    fun setDelay(currentTime: Long, delayInMin: Long) {
        // Converts minutes to milliseconds, so 15 gives 900000, and a negative input falls back to
        // one day.
        val delay = if (delayInMin < 0) 1.days.inWholeMilliseconds else delayInMin * 60 * 1000
        preferences.edit {
            putLong("autologin_delay", delay)
            putLong("delayed_time", currentTime + delay)
        }
    }
}
