/*
 * Resolves dark mode: a forced theme decides, and null falls back to the system flag.
 */
@file:JvmName("SessionContextKt")

package ru.pelraro.synolio.services.context

/**
 * @param systemDarkMode — current system-wide setting
 */
internal fun ContextTheme?.isDark(systemDarkMode: Boolean): Boolean = when (this) {
    null -> systemDarkMode
    ContextTheme.DARK -> true
    ContextTheme.LIGHT -> false
}
