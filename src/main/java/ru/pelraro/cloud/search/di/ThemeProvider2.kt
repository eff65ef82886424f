package ru.pelraro.cloud.search.di

/**
 * Supplies the search screens' theme.
 */
interface ThemeProvider2 {
    fun getTheme(): ComposeTheme
}
