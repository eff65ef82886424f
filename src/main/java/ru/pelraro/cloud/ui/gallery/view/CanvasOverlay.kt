package ru.pelraro.cloud.ui.gallery.view

import android.graphics.Canvas
import android.view.View

/**
 * Drawing laid over a view's canvas in passes: [drawBackground] runs before the view draws its
 * own content, [drawIcon] and [drawCheckmark] after it. A pass that is not overridden draws nothing.
 */
interface CanvasOverlay {
    fun drawBackground(view: View, canvas: Canvas) {}

    fun drawIcon(view: View, canvas: Canvas) {}

    fun drawCheckmark(view: View, canvas: Canvas) {}
}
