package com.vk.core.view.components.context.menu.internal

import android.graphics.PointF
import android.view.View

/**
 * Builds the transition; originProvider gives the point that the animation grows from for a
 * given view.
 */
internal fun interface ContextMenuAnimatorFactory {
    fun create(
        anchor: View,
        background: View,
        content: View,
        originProvider: ((View) -> PointF?)?,
    ): ContextMenuTransition
}
