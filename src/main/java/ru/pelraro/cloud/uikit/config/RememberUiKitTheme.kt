package ru.pelraro.cloud.uikit.config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.pelraro.cloud.feature.search.torlevan.SearchFilterFactory
import ru.pelraro.cloud.search.di.SearchTheme

/**
 * The search screens' theme for the provider's current light or dark state, built again only when
 * that state changes.
 */
@Composable
fun rememberUiKitTheme(themeProvider: ThemeProvider): SearchTheme {
    val isDarkTheme = themeProvider.isDarkThemeState()
    return remember(isDarkTheme) { SearchFilterFactory(isDarkTheme).getTheme() }
}
