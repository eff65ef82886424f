package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.view.ContextThemeWrapper
import ru.pelraro.synolio.runtime.RuntimeResources

public const val NO_THEME_OVERLAY: Int = 0

/**
 * Wraps this context with the default picker theme for [isDarkTheme], then with [overlay].
 */
internal fun Context.withDefaultPickerTheme(isDarkTheme: Boolean, overlay: Int): Context =
    ContextThemeWrapper(this, pickerBaseThemeRes(isDarkTheme)).withThemeOverlay(overlay)

/**
 * The base theme is applied first so a caller overlay is layered on top of it and wins.
 */
private fun pickerBaseThemeRes(isDarkTheme: Boolean): Int = if (isDarkTheme) {
    RuntimeResources.style.Synolio_PickerOverlay_Dark
} else {
    RuntimeResources.style.Synolio_PickerOverlay_Light
}

/**
 * Wraps this context with [overlay] so widgets inflated with it resolve theme attributes against
 * [overlay] instead of the parent theme. Pass-through when [overlay] is [NO_THEME_OVERLAY].
 */
@Suppress("UseIfInsteadOfWhen")
private fun Context.withThemeOverlay(overlay: Int): Context = when (overlay) {
    // Zero is never a valid resource id, so it marks no overlay and skips an extra wrapper.
    NO_THEME_OVERLAY -> this
    else -> ContextThemeWrapper(this, overlay)
}
