/*
 * A single-method source of the DarkThemeConfig, called from DarkThemeEntryPoint's companion.
 */
package ru.pelraro.theme.utils

fun interface DarkThemeProvider {
    fun getDarkThemeConfig(): DarkThemeConfig
}
