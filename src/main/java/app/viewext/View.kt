/*
 * Locates a view's hosting Activity, reads the system navigation bar dimension, and turns a child
 * index into a position.
 */
package app.viewext

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.toActivity
import com.vk.core.util.isWideLayout

fun View.findActivity(): Activity? {
    var current: View? = this
    while (current != null) {
        val parent = current.parent
        // Only the parent contexts are tried; the walk ends at the first parent that is not a
        // ViewGroup and returns null.
        if (parent is ViewGroup) {
            parent.context?.toActivity()?.let {
                return it
            }
        }
        current = parent as? ViewGroup
    }
    return null
}

fun Context.getNavigationBarSize(): Int {
    val res = resources
    val orientation = res.configuration.orientation

    val resourceId = if (isWideLayout()) {
        res.getIdentifier(
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                "navigation_bar_height"
            } else {
                "navigation_bar_height_landscape"
            },
            "dimen",
            "android"
        )
    } else {
        res.getIdentifier(
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                "navigation_bar_height"
            } else {
                "navigation_bar_width"
            },
            "dimen",
            "android"
        )
    }

    // getIdentifier returns 0 for an unknown name, so a missing dimen gives 0.
    return if (resourceId > 0) res.getDimensionPixelOffset(resourceId) else 0
}

fun ViewGroup.getChildPosition(view: View?): Int {
    val actualViewPosition = indexOfChild(view)
    // Index 2 gives 3 and index 0 gives 1; a view that is not in this group has index -1, which
    // gives 0.
    return if (actualViewPosition == 0) 1 else actualViewPosition + 1
}
