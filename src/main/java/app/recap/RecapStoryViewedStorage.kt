/*
 * Keeps per-year recap-story flags in preferences and acts only when the account id equals the
 * stored user email; with no preferences or a different account, both checks return false.
 */
package app.recap

import app.accounts2.AccountYearChecker
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class RecapStoryViewedStorage @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
) : AccountYearChecker {

    private fun recapStoryKey(year: Int): String {
        return "recap_story_${year}_viewed"
    }

    /**
     * Writes the year's flag as true and returns true; that flag is what isAccountYearBlocked
     * reads back later.
     */
    override fun hasAccountYearAccess(accountId: String, year: Int): Boolean {
        preferencesProvider.getOrNull()?.let { prefs ->
            if (prefs.userEmail == accountId) {
                prefs.putBoolean(recapStoryKey(year), true)
                return true
            }
        }
        return false
    }

    override fun isAccountYearBlocked(accountId: String, year: Int): Boolean {
        preferencesProvider.getOrNull()?.let { prefs ->
            if (prefs.userEmail == accountId) {
                return prefs.getBoolean(recapStoryKey(year), false)
            }
        }
        return false
    }
}
