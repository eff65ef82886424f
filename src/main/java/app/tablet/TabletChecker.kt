package app.tablet

import android.content.Context

/** A device counts as a tablet when its smallest screen side is at least 600dp. */
object TabletChecker {
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
