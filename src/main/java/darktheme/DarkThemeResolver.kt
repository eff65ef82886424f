package darktheme

import android.content.Context

/** Tells the auth screens whether to draw in the dark theme. */
interface DarkThemeResolver {

    fun isDarkTheme(context: Context): Boolean
}
