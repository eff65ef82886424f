package ru.pelraro.authorizationsdk.feature.authactivity

/** A host of auth screens that tells whether they are drawn in the dark theme. */
internal interface DarkThemeProvider {
    fun isDarkTheme(): Boolean
}
