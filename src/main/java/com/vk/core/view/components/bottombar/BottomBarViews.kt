/*
 * Adds view helpers that forward to private implementations: one adds a child to a FrameLayout
 * with optional params, and one checks for a visible direct child.
 */
package com.vk.core.view.components.bottombar

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal fun FrameLayout.addChild(view: View, params: FrameLayout.LayoutParams?) {
    addChildInternal(view, params)
}

internal fun ViewGroup.hasVisibleChild(): Boolean {
    return hasVisibleChildInternal()
}

private fun FrameLayout.addChildInternal(
    view: View,
    params: FrameLayout.LayoutParams?,
) {
    if (params == null) {
        addView(view)
        return
    }
    addView(view, params)
}

/**
 * Stops at the first VISIBLE child, while INVISIBLE or GONE children and an empty group give
 * false.
 */
private fun ViewGroup.hasVisibleChildInternal(): Boolean {
    (0 until childCount).forEach { index ->
        if (getChildAt(index).visibility == View.VISIBLE) {
            return true
        }
    }

    return false
}
