package themes

import android.content.Context
import theme.ThemeColors

/** Day/night state of the current theme, as the material surfaces ask for it. */
object ThemeState {

    fun ensureLoaded() = ThemeColors.ensureInitialized()

    /** Null while the theme state is not loaded yet. */
    fun isLightTheme(context: Context): Boolean? = ThemeColors.isDarkTheme(context)?.not()
}
