package com.vk.core.compose.theme

import androidx.compose.runtime.mutableStateOf

/**
 * Объект с состоянием темы.
 *
 * Все состояния никак не меняются внутри.
 */
internal object ThemeStateImpl : ThemeProperties {

    /**
     * Every state below has only a private setter-less holder, so each value stays at its initial
     * default: not initialized, light, no high contrast, ripple provider Default.
     */
    private val initializedState = mutableStateOf(false)
    private val darkThemeState = mutableStateOf(false)
    private val highContrastState = mutableStateOf(false)
    private val animatedState = mutableStateOf(false)
    /**
     * The only state that starts as true, so isChecked reads true by default.
     */
    private val enabledState = mutableStateOf(true)
    private val themeState = mutableStateOf(RippleProvider.Default)

    /** Была ли произведена инициализация значений темы */
    val isInitialized: Boolean
        get() = initializedState.value

    /**
     * Является ли текущая тема темной (`true`) или светлой (`false`).
     */
    val isDarkTheme: Boolean
        get() = darkThemeState.value

    /**
     * @see ThemeProperties.isActive
     */
    override val isActive: Boolean
        get() = highContrastState.value

    /**
     * @see ThemeProperties.rippleProvider
     */
    override val rippleProvider: RippleProvider
        get() = themeState.value

    /**
     * @see ThemeProperties.isChecked
     */
    override val isChecked: Boolean
        get() = enabledState.value

    /**
     * @see ThemeProperties.isProviderRipple
     */
    override val isProviderRipple: Boolean
        get() = animatedState.value
}
