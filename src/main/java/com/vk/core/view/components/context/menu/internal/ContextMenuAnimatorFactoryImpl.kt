/*
 * Creates the transition for a context menu window by looking up the runtime registered for the
 * anchor and handing it to a ContextMenuMotionController. The content view must be a
 * ContextMenuMotionLayout, or the cast throws.
 */
package com.vk.core.view.components.context.menu.internal

import android.graphics.PointF
import android.view.View

internal object ContextMenuAnimatorFactoryImpl : ContextMenuAnimatorFactory {
    override fun create(
        anchor: View,
        background: View,
        content: View,
        originProvider: ((View) -> PointF?)?
    ): ContextMenuTransition {
        val presenter = ContextMenuRegistry.runtimeForAnchor(anchor)
        // The background's click is queued on the runtime as its pending request; with no runtime,
        // nothing is queued and the controller gets a null presenter.
        presenter?.setPendingRequest(background::performClick)
        return ContextMenuMotionController(
            target = background,
            content = content as ContextMenuMotionLayout,
            originProvider = originProvider,
            presenter = presenter
        )
    }
}
