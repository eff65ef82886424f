/*
 * Turns the provider's theme into a dark flag during composition: collecting themeFlow recomposes
 * on each new theme, and SYSTEM defers to the device's dark setting.
 */
package ru.pelraro.cloud.uikit.config

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun ThemeProvider.isDarkThemeState(): Boolean {
    val themeState = themeFlow.collectAsState()
    return when (themeState.value) {
        ThemeEditor.Theme.SYSTEM -> isSystemInDarkTheme()
        ThemeEditor.Theme.LIGHT -> false
        ThemeEditor.Theme.NIGHT -> true
    }
}
