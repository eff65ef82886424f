package ru.pelraro.theme.utils

/**
 * Exposes the dark theme config and the resolved user setting.
 */
interface DarkThemeController {

    val darkThemeConfig: DarkThemeConfig

    /**
     * Gets dark theme setting preference.
     *
     * @param darkThemeDefaultState defines dark theme state if not set on preferences
     */
    suspend fun resolveDarkThemeSetting(darkThemeDefaultState: DarkThemeSetting? = null): DarkThemeSetting
}
