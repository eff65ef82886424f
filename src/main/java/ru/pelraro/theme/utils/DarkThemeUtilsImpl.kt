/*
 * Reads the user's dark theme choice from the default shared preferences and falls back to a
 * default when that choice is unknown or not approved. getDarkThemeSettingState reads the stored
 * string and the approval flag through helpers that share one Mutex. The fallback comes from the
 * caller or else from the DarkThemeConfig, which is fetched through DarkThemeEntryPoint on first
 * use.
 */
package ru.pelraro.theme.utils

import android.content.Context
import android.preference.PreferenceManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.util.log.Log

internal class DarkThemeUtilsImpl(context: Context) : DarkThemeController {

    private val appContext: Context = context.applicationContext
    private val sharedPrefs by lazy {
        PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    /**
     * Resolved on first access, so the service lookup does not run when the object is built.
     */
    private val darkThemeConfigLazy = lazy {
        DarkThemeEntryPoint.getDarkThemeConfig(appContext)
    }
    override val darkThemeConfig: DarkThemeConfig
        get() = darkThemeConfigLazy.value

    override suspend fun resolveDarkThemeSetting(darkThemeDefaultState: DarkThemeSetting?): DarkThemeSetting {
        return getDarkThemeSettingState(darkThemeDefaultState)
    }

    internal suspend fun getDarkThemeSettingState(darkThemeDefaultState: DarkThemeSetting?): DarkThemeSetting {
        val themePref = getSharedPrefString("key_pref_dark_theme")
        // A missing preference is read as "LIGHT", so it maps to LIGHT; only a stored string that
        // matches no entry gives null.
        val resultThemeSetting = DarkThemeSetting.findByPrefName(
            themePref ?: "LIGHT"
        )
        val isAccepted = userApproved()
        // Approval gates the stored value: with the flag false, even a stored "DARK" gives the
        // default, e.g. a null caller default and a config default of AUTO give AUTO.
        val result = if (resultThemeSetting == null || isAccepted == false) {
            darkThemeDefaultState ?: darkThemeConfig.defaultState
        } else {
            resultThemeSetting
        }

        LOG.i("darkThemeSettingState: themePref=$themePref, " +
                "userApproved=$isAccepted, result=$result")

        return result
    }

    internal suspend fun userApproved(): Boolean {
        // An approval flag that was never written reads as false.
        return getSharedPrefBoolean("key_pref_dark_theme_user_approved")
            .also {
                LOG.i("Is approved by user: $it")
            }
    }

    private val mutex = Mutex()

    private suspend fun getSharedPrefBoolean(key: String, defaultValue: Boolean = false): Boolean {
        mutex.withLock {
            return sharedPrefs.getBoolean(key, defaultValue)
        }
    }

    private suspend fun getSharedPrefString(key: String, defaultValue: String? = null): String? {
        mutex.withLock {
            return sharedPrefs.getString(key, defaultValue)
        }
    }

    private companion object {

        private val LOG = Log.getLog("DarkThemeUtils")

    }
}
