/*
 * Stores string solutions by key in a private SharedPreferences file that is opened lazily on
 * first use. clearExpired keeps a LAST_CLEARED_TIME timestamp in the same file, so an expiry wipes
 * every stored solution at once rather than entry by entry.
 */
package solution.cache

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

public class HitmanSolutionCache(context: Context) : TokenReporter {
    private val preferences by lazy { openPreferences(context) }

    override fun getSolution(key: String): String? {
        return preferences.getString(key, null)
    }

    override fun putSolution(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun removeSolution(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * expireTime counts days. With 1, a wipe happens once more than 86,400,000 ms have passed
     * since the stored timestamp. A negative value does nothing, and the first call only records
     * the current time.
     */
    override fun clearExpired(expireTime: Long) {
        if (expireTime < 0) return
        val lastClearedTime = preferences.getLong(LAST_CLEARED_TIME, 0)
        val currentTime = System.currentTimeMillis()
        if (lastClearedTime == 0L) {
            preferences.edit().putLong(LAST_CLEARED_TIME, currentTime).apply()
        } else if (currentTime - lastClearedTime > TimeUnit.DAYS.toMillis(expireTime)) {
            // clear() is applied before the put in the same edit, so the new timestamp survives
            // the wipe.
            preferences.edit().clear().putLong(LAST_CLEARED_TIME, currentTime).apply()
        }
    }

    private companion object {
        private const val HITMAN_PREFS = "hitman_solution_map"
        private const val LAST_CLEARED_TIME = "LAST_CLEARED_TIME"

        private fun openPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(HITMAN_PREFS, Context.MODE_PRIVATE)
        }
    }
}
