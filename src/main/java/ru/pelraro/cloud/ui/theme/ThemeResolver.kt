package ru.pelraro.cloud.ui.theme

import ru.pelraro.cloud.uikit.config.ThemeEditor.Theme

/**
 * Resolves app theme value from a raw stored value and explicit user choice.
 *
 * A stored light theme that the user did not pick explicitly is treated as SYSTEM.
 */
fun resolveTheme(
    storedTheme: Int,
    isSelectedByUser: Boolean
): Theme {
    // The when covers every Theme value with no else branch, so adding a new value breaks
    // compilation here.
    val theme = when (Theme.fromAndroidNightTheme(storedTheme)) {
        // A LIGHT value the user never chose is treated as a default and shown as SYSTEM.
        Theme.LIGHT -> if (isSelectedByUser) Theme.LIGHT else Theme.SYSTEM
        Theme.NIGHT -> Theme.NIGHT
        Theme.SYSTEM -> Theme.SYSTEM
    }
    return theme
}
