package ru.pelraro.theme.utils

/**
 * @param defaultState Default preference to use if not set by user
 */
data class DarkThemeConfig(
    private val isDarkThemeEnabled: Boolean,
    private val isAutoAvailable: Boolean,
    val defaultState: DarkThemeSetting,
    val useAltNightModeMethod: Boolean,
)
