package ru.pelraro.cloud.di.module

import ru.pelraro.theme.utils.DarkThemeConfig
import ru.pelraro.theme.utils.DarkThemeProvider
import ru.pelraro.theme.utils.DarkThemeSetting

/**
 * Supplies a fixed theme configuration in place of a user setting.
 */
class MailModule {

    fun createDarkThemeProvider(): DarkThemeProvider {
        return object : DarkThemeProvider {
            private val enabled = true

            /**
             * Dark and auto themes are always on and follow the system setting, so the result
             * never depends on user choice.
             */
            private val themeConfig: DarkThemeConfig = DarkThemeConfig(
                isDarkThemeEnabled = true,
                isAutoAvailable = true,
                defaultState = DarkThemeSetting.AUTO,
                useAltNightModeMethod = true
            )

            override fun getDarkThemeConfig(): DarkThemeConfig = themeConfig
        }
    }
}
