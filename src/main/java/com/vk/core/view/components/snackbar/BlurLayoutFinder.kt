/*
 * Finds the first BlurSnackbarHostLayout in a view tree, depth-first, visiting children from last
 * to first and skipping hidden or fully transparent views together with their subtrees.
 */
package com.vk.core.view.components.snackbar

import android.view.View
import android.view.ViewGroup

fun View.findBlurLayout(): BlurSnackbarHostLayout? {
    if (visibility != View.VISIBLE || alpha == 0f) return null
    if (this is BlurSnackbarHostLayout) return this
    if (this is ViewGroup) {
        for (index in childCount - 1 downTo 0) {
            val result = getChildAt(index).findBlurLayout()
            if (result != null) return result
        }
    }
    return null
}
