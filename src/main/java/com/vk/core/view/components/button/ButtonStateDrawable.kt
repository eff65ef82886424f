/*
 * Transparent stateful drawable that drives the host view's alpha: disabled alpha when the view is
 * disabled, pressed alpha while pressed, 1 otherwise, with disabled taking precedence.
 */
package com.vk.core.view.components.button

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

internal class ButtonStateDrawable(
    private val view: View
) : ColorDrawable(Color.TRANSPARENT) {

    /**
     * The style is looked up again on each access.
     */
    private val style
        get() = getButtonStyle(view.context)


    override fun onStateChange(stateSet: IntArray): Boolean {
        // Update alpha based on button state
        view.alpha = when {
            !view.isEnabled -> style.getDisabledAlpha(false)
            stateSet.contains(android.R.attr.state_pressed) -> style.getPressedAlpha()
            else -> 1f
        }
        return true
    }

    override fun isStateful(): Boolean = true
}
