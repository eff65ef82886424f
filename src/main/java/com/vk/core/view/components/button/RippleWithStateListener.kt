/*
 * Extends RippleDrawable so a flag can swap the ripple for its plain content layer, layer 0. While
 * the ripple is suppressed, both drawing and state changes go to that layer only; contentVisible
 * alone switches drawing but not state handling. Every state change is forwarded to the listener
 * after it has been applied, whether or not the ripple is suppressed.
 */
package com.vk.core.view.components.button

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

/**
 * [RippleDrawable] that reports every state change to a listener and can draw only its
 * content layer instead of the ripple.
 */
internal class RippleWithStateListener(
    color: ColorStateList,
    content: Drawable,
    mask: Drawable,
    suppressRipple: Boolean,
    private val onStateChangedListener: (IntArray) -> Unit
) : RippleDrawable(color, content, mask) {

    private var rippleSuppressed: Boolean = suppressRipple
    private var contentVisible: Boolean = false

    fun setContentVisible(visible: Boolean) {
        contentVisible = visible
    }

    fun setRippleSuppressed(value: Boolean) {
        if (rippleSuppressed == value) return
        rippleSuppressed = value
        // jumpToCurrentState ends any running ripple animation before the ripple stops being
        // drawn.
        if (value) jumpToCurrentState()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (rippleSuppressed || contentVisible) {
            getDrawable(0).draw(canvas)
        } else {
            super.draw(canvas)
        }
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        val changed = if (rippleSuppressed) {
            getDrawable(0).setState(stateSet)
        } else {
            super.onStateChange(stateSet)
        }
        onStateChangedListener(stateSet)
        return changed
    }
}
