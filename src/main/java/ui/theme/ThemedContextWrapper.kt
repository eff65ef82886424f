package ui.theme

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper

/**
 * A [Context] wrapper that allows you to modify the theme from what is in the
 * wrapped context.
 */
class ThemedContextWrapper : ContextThemeWrapper {

    constructor(c: Context, themeResId: Int) : super(c, themeResId)

    /**
     * Takes an existing Theme object instead of a theme resource id.
     */
    constructor(c: Context, theme: Resources.Theme) : super(c, theme)
}
