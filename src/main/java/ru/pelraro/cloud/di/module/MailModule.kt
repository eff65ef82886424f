/*
 * Supplies a DarkThemeProvider with a fixed configuration: dark theme enabled, automatic mode
 * available and chosen by default, and the alternative night-mode method turned on.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.theme.utils.DarkThemeConfig
import ru.pelraro.theme.utils.DarkThemeProvider
import ru.pelraro.theme.utils.DarkThemeSetting

@Module
@InstallIn(SingletonComponent::class)
class MailModule {

    @Provides
    fun createDarkThemeProvider(): DarkThemeProvider {
        return object : DarkThemeProvider {
            private val enabled = true

            private val themeConfig: DarkThemeConfig = DarkThemeConfig(
                isDarkThemeEnabled = true,
                isAutoAvailable = true,
                defaultState = DarkThemeSetting.AUTO,
                useAltNightModeMethod = true
            )

            /**
             * The config is built once per provider object, and every call returns that same
             * instance.
             */
            override fun getDarkThemeConfig(): DarkThemeConfig = themeConfig
        }
    }
}
