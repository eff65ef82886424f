package ru.pelraro.theme.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.runBlocking
import ru.pelraro.util.log.Log

class DarkThemeUtils(context: Context) : DarkThemeController {

    /**
     * The override is read once at construction, so setting it later does not affect existing
     * instances.
     */
    private val delegate: DarkThemeController = sOverride ?: DarkThemeUtilsImpl(context)

    override val darkThemeConfig: DarkThemeConfig
        get() = delegate.darkThemeConfig

    override suspend fun resolveDarkThemeSetting(darkThemeDefaultState: DarkThemeSetting?): DarkThemeSetting {
        return delegate.resolveDarkThemeSetting(darkThemeDefaultState)
    }

    companion object {

        private val LOG = Log.getLog("DarkThemeUtils")

        private var sOverride: DarkThemeController? = null

        /**
         * Get dark theme flag from the stored dark theme setting.
         * The user setting in preferences has higher priority than system dark theme.
         *
         * @param context Context
         * @param darkThemeDefaultState defines dark theme state if not set on preferences
         */
        private fun resolveNightMode(
            context: Context,
            darkThemeDefaultState: DarkThemeSetting?
        ): Boolean {
            val darkThemeSetting = darkThemeSettingState(context, darkThemeDefaultState)
            return when (darkThemeSetting) {
                DarkThemeSetting.LIGHT -> false
                DarkThemeSetting.DARK -> true
                // AUTO defers to the system UI mode; a system AUTO value also counts as light
                // here.
                DarkThemeSetting.AUTO -> when (getUiModeSetting(context)) {
                    DarkThemeSetting.LIGHT -> false
                    DarkThemeSetting.DARK -> true
                    DarkThemeSetting.AUTO -> false
                }
            }
        }

        /**
         * Blocks the calling thread until the suspend lookup finishes, including waiting on the
         * preferences mutex and any first preferences load.
         */
        private fun darkThemeSettingState(
            context: Context,
            darkThemeDefaultState: DarkThemeSetting?
        ): DarkThemeSetting = runBlocking {
            // Builds a fresh instance per call, so the config lazy in the delegate is re-evaluated
            // each time.
            DarkThemeUtils(context).resolveDarkThemeSetting(darkThemeDefaultState)
        }

        /**
         * Get dark theme enabled flag for passed in context.
         *
         * @param context          Context
         * @param useAltNightMode  whether to resolve night mode from the stored dark theme setting
         *                         instead of the system configuration
         * @return Enabled state of night mode (night mode status)
         */
        private fun isNightModeEnabled(
            context: Context,
            useAltNightMode: Boolean,
            darkThemeDefaultState: DarkThemeSetting?
        ): Boolean {
            // The alt method follows the stored app setting; otherwise only the current
            // configuration's night bits decide.
            return if (useAltNightMode) {
                resolveNightMode(context, darkThemeDefaultState)
            } else {
                isSystemNightMode(context)
            }
        }

        /**
         * Get night mode flag from the system configuration of the passed in context.
         *
         * @param context Context
         * @return Enabled state of night mode (night mode status)
         */
        fun isSystemNightMode(context: Context): Boolean {
            // Masking keeps only the night bits; for example a uiMode of UI_MODE_TYPE_NORMAL or
            // UI_MODE_NIGHT_YES yields UI_MODE_NIGHT_YES.
            val currentNightMode = (context.resources.configuration.uiMode
                    and Configuration.UI_MODE_NIGHT_MASK)
            return when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    // Night mode is not active, we're in day time
                    false

                Configuration.UI_MODE_NIGHT_YES ->
                    // Night mode is active, we're at night!
                    true

                else -> false
            }
        }

        /**
         * Gets dark theme status respecting the stored [DarkThemeSetting].
         */
        fun isDarkThemeEnabled(context: Context): Boolean {
            // Copied to a local so the null check and the read use the same value.
            val override = sOverride
            // Falls back to the entry point only when there is no override; no default state is
            // passed, so the config default applies.
            val useAltNightModeMethod = override?.darkThemeConfig?.useAltNightModeMethod
                ?: DarkThemeEntryPoint.getDarkThemeConfig(context).useAltNightModeMethod
            return isNightModeEnabled(context, useAltNightModeMethod, null)
        }

        fun getUiModeSetting(context: Context): DarkThemeSetting {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            return when (uiModeManager.nightMode) {
                UiModeManager.MODE_NIGHT_NO -> DarkThemeSetting.LIGHT
                UiModeManager.MODE_NIGHT_YES -> DarkThemeSetting.DARK
                UiModeManager.MODE_NIGHT_AUTO -> DarkThemeSetting.AUTO
                else -> DarkThemeSetting.LIGHT
            }
        }
    }
}
