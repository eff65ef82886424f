package viewutils

import android.content.res.Resources

/**
 * Height in pixels of the system navigation bar as the platform declares it, or 0 when it declares
 * none.
 */
fun navigationBarHeight(resources: Resources): Int {
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
