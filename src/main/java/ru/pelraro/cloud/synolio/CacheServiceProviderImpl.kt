/*
 * Hands out a SharedPreferences-backed store named after a token and the current user's email, and
 * wipes that store once per token while a clear-needed flag is set in a separate registry
 * preferences file. The registry keeps three keys: the flag, the set of tokens already wiped, and
 * a saved build time. While the flag is set, setCurrentBuildTime saves the first build time it
 * receives, and a later call with a larger build time removes all three keys, which ends the
 * wiping. No code in this class sets the flag.
 */
package ru.pelraro.cloud.synolio

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import app.storage4.SharedPreferencesStore

import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.synolio.api.CacheServiceProvider
import team.vk.cloud.synolio.api.logging.SynolioCloudLogger

class CacheServiceProviderImpl(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : CacheServiceProvider {

    override fun getCacheService(token: String): SharedPreferencesStore {
        val userEmail = preferencesProvider.invoke().getUserEmail()
        // With token "abc" and no stored email this gives "abc_", so each user gets a separate
        // store under the same token.
        val prefsName = "${token}_${userEmail.orEmpty()}"
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        // The wipe runs before the store is wrapped and returned, and the token is recorded so
        // later calls with the same token keep their data.
        if (needsCacheClear(token)) {
            logger.i(TAG, "Clearing cache for token=$token, prefsName=$prefsName")
            prefs.edit { clear() }
            markTokenCleared(token)
        }

        return SharedPreferencesStore(prefs)
    }

    override fun setCurrentBuildTime(currentBuildTime: Long?) {
        if (currentBuildTime == null) return

        val registry = registry

        // Build times are tracked only while a wipe is pending; otherwise the call does nothing.
        val needsClear = registry.getBoolean(KEY_CACHE_CLEAR_NEEDED, false)
        if (!needsClear) return

        val downgradeBuildTime = registry.getLong(KEY_DOWNGRADE_BUILD_TIME, 0L)

        // With a saved time of 100, a current time of 100 or less changes nothing, while 101
        // removes the flag and ends the wiping.
        if (isDowngradeTimeUnset(downgradeBuildTime)) {
            saveDowngradeBuildTime(currentBuildTime)
        } else if (isNewerBuild(currentBuildTime, downgradeBuildTime)) {
            clearDowngradeFlag()
        }
    }

    /**
     * True only when the flag is set and this token is not yet in the cleared set.
     */
    private fun needsCacheClear(token: String): Boolean {
        val registry = registry
        if (!registry.getBoolean(KEY_CACHE_CLEAR_NEEDED, false)) return false

        val clearedTokens = registry.getStringSet(KEY_CLEARED_TOKENS, emptySet()) ?: emptySet()
        return token !in clearedTokens
    }

    private fun markTokenCleared(token: String) {
        // The set is copied into a new mutable set because Android forbids changing the instance
        // that getStringSet returns.
        val clearedTokens = registry.getStringSet(KEY_CLEARED_TOKENS, emptySet())?.toMutableSet()
            ?: mutableSetOf()
        clearedTokens.add(token)
        registry.edit { putStringSet(KEY_CLEARED_TOKENS, clearedTokens) }
    }

    private fun isNewerBuild(currentBuildTime: Long, downgradeBuildTime: Long): Boolean {
        return currentBuildTime > downgradeBuildTime
    }

    private fun isDowngradeTimeUnset(downgradeBuildTime: Long): Boolean {
        // Zero is the default passed to getLong, so a stored zero also counts as unset.
        return downgradeBuildTime == 0L
    }

    private fun saveDowngradeBuildTime(buildTime: Long) {
        logger.i(TAG, "Saving downgrade build time: $buildTime")
        registry.edit { putLong(KEY_DOWNGRADE_BUILD_TIME, buildTime) }
    }

    private fun clearDowngradeFlag() {
        logger.i(TAG, "Upgrade detected, clearing downgrade flag")
        registry.edit {
            remove(KEY_CACHE_CLEAR_NEEDED)
            remove(KEY_CLEARED_TOKENS)
            remove(KEY_DOWNGRADE_BUILD_TIME)
        }
    }

    /**
     * The registry is looked up on each access rather than held in a field.
     */
    private val registry: SharedPreferences
        get() = context.getSharedPreferences(REGISTRY_NAME, Context.MODE_PRIVATE)

    private companion object {
        private const val TAG = "Ktlt/CacheServiceProvider"
        private const val REGISTRY_NAME = "synolio_cache_registry"
        private const val KEY_CACHE_CLEAR_NEEDED = "cache_clear_needed"
        private const val KEY_CLEARED_TOKENS = "cleared_tokens"
        private const val KEY_DOWNGRADE_BUILD_TIME = "downgrade_build_time"
        private val logger = SynolioCloudLogger()
    }
}
