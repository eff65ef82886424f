/*
 * Reacts to a bundle downgrade by marking the cache for clearing in the private
 * "synolio_cache_registry" preferences. It only writes flags and deletes no cached data itself.
 */
package team.vk.cloud.synolio.api

import android.content.Context
import ru.pelraro.synolio.runtime.bundle.BundleDowngradeStrategy
import team.vk.cloud.synolio.api.logging.SynolioCloudLogger

class ClearAllCacheDowngradeStrategy(private val context: Context) : BundleDowngradeStrategy {
    override suspend fun onDowngrade() {
        // The same edit empties "cleared_tokens" and drops "downgrade_build_time". apply() commits
        // asynchronously, so the flag may not be on disk yet when onDowngrade returns.
        val sharedPreferences =
            context.getSharedPreferences(
                "synolio_cache_registry",
                Context.MODE_PRIVATE
            )

        // Устанавливаем флаг очистки кэша
        sharedPreferences
            .edit()
            .putBoolean("cache_clear_needed", true)
            .putStringSet("cleared_tokens", emptySet())
            .remove("downgrade_build_time")
            .apply()

        logger.i(TAG, "Bundle downgrade detected: cache_clear_needed flag set")
    }

    private companion object {
        private val logger = SynolioCloudLogger()

        private const val TAG = "Ktlt/ClearAllCacheDowngradeStrategy"
    }
}
