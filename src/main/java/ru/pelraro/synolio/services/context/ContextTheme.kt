/*
 * Theme a caller can force in place of the system dark mode setting.
 */
package ru.pelraro.synolio.services.context

enum class ContextTheme {
    DARK, LIGHT
}
