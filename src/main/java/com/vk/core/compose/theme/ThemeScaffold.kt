package com.vk.core.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.vk.core.compose.generated.VkColorScheme
import com.vk.core.compose.generated.VkTypography
import com.vk.core.compose.generated.createDarkColorScheme
import com.vk.core.compose.generated.createLightColorScheme
import com.vk.core.compose.generated.defaultVkTypography

/** The design theme's composition locals and the composables that provide them. */
object ThemeScaffold {

    /** Settings of the effects the theme allows. */
    class Settings(private val blurEnabled: Boolean = true) {
        fun isBlurEnabled(): Boolean = blurEnabled
    }

    val LocalVkIsLego: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
    val LocalVkColors: ProvidableCompositionLocal<VkColorScheme> = staticCompositionLocalOf { createLightColorScheme() }
    val LocalVkTypography: ProvidableCompositionLocal<VkTypography> = staticCompositionLocalOf { defaultVkTypography() }
    val LocalVkElevation: ProvidableCompositionLocal<ThemeMarker> = staticCompositionLocalOf { Spacing }
    val LocalVkShadow: ProvidableCompositionLocal<VkShadow> = staticCompositionLocalOf { VkShadowImpl }

    private val LocalUseThemeRipple = staticCompositionLocalOf { true }
    private val LocalUseThemeIndication = staticCompositionLocalOf { true }
    private val LocalThemeProperties = staticCompositionLocalOf<ThemeProperties> { ThemeStateImpl }
    private val LocalSettings = staticCompositionLocalOf { Settings() }

    fun localColorScheme(): ProvidableCompositionLocal<VkColorScheme> = LocalVkColors
    fun localUseThemeRipple(): ProvidableCompositionLocal<Boolean> = LocalUseThemeRipple
    fun localUseThemeIndication(): ProvidableCompositionLocal<Boolean> = LocalUseThemeIndication
    fun localThemeProperties(): ProvidableCompositionLocal<ThemeProperties> = LocalThemeProperties
    fun localSettings(): ProvidableCompositionLocal<Settings> = LocalSettings

    @Composable
    fun BaseTheme(content: @Composable () -> Unit) = BaseThemeWithDarkMode(darkTheme = false, content = content)

    @Composable
    fun BaseThemeWithDarkMode(darkTheme: Boolean, content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalVkColors provides if (darkTheme) createDarkColorScheme() else createLightColorScheme(),
            content = content,
        )
    }

    /** The theme of the current resources, dark when the system is; [highContrast] keeps the palette. */
    @Composable
    fun ResourceTheme(highContrast: Boolean, content: @Composable () -> Unit) =
        ResourceThemeWithDarkMode(highContrast, darkTheme = isSystemInDarkTheme(), content = content)

    @Composable
    fun ResourceThemeWithDarkMode(highContrast: Boolean, darkTheme: Boolean, content: @Composable () -> Unit) =
        BaseThemeWithDarkMode(darkTheme, content)
}
