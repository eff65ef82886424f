/*
 * Hides a view at once and detaches it from its ViewGroup parent on a later main-thread pass; a
 * view without such a parent is left untouched.
 */
package com.vk.core.view.components.context.menu.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

fun View.hideAndRemove() {
    val parent = (parent as? ViewGroup) ?: return
    visibility = View.INVISIBLE
    Handler(Looper.getMainLooper()).post {
        removeViewIfAttached(parent, this)
    }
}

private fun removeViewIfAttached(parent: ViewGroup, view: View) {
    // Removal is skipped if the view was already removed or moved elsewhere before the posted task
    // ran.
    if (view.parent === parent) {
        parent.removeView(view)
    }
}
