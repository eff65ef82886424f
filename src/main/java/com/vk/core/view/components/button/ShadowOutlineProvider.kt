package com.vk.core.view.components.button

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline that a Lego button's shadow is cast from: the view's bounds with rounded corners of
 * [radius] pixels, fully opaque so the shadow is drawn at full strength.
 */
internal class ShadowOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
        outline.alpha = 1f
    }
}
