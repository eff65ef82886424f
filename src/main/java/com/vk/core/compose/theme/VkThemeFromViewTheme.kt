/*
 * Chooses among four ThemeScaffold themes by the dark flag and whether a theme resource id is
 * present.
 */
package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun VkThemeFromViewTheme(
    darkTheme: Boolean,
    themeResId: Int?,
    highContrast: Boolean,
    content: @Composable () -> Unit
) {
    // Reading the configuration local subscribes this scope, so a configuration change recomposes
    // it.
    LocalConfiguration.current
    if (darkTheme && themeResId != null) {
        ThemeScaffold.ResourceThemeWithDarkMode(highContrast, darkTheme = true, content = content)
    } else {
        // For example, light with an id gives ResourceTheme; highContrast reaches only the
        // resource themes.
        if (themeResId != null) {
            ThemeScaffold.ResourceTheme(highContrast, content = content)
        } else {
            if (darkTheme) {
                ThemeScaffold.BaseThemeWithDarkMode(darkTheme = true, content = content)
            } else {
                ThemeScaffold.BaseTheme(content = content)
            }
        }
    }
}
