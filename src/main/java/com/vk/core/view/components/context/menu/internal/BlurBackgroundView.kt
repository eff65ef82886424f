/*
 * Turns a motion spec into a fully rounded white shape with a cached blur render effect, which
 * becomes the blurred backdrop. The view starts fully transparent at the spec's start scale, so a
 * caller can animate alpha and scale from there. The view never takes clicks, focus or
 * accessibility. `reset` returns it to hidden, unscaled, effect-free, and with no background.
 */
package com.vk.core.view.components.context.menu.internal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.view.View
import blur.effect.BlurEffectCache
import motion.PhotonMotionSpec
import kotlin.math.ceil

/**
 * Blurred backdrop view. On API 31+ it renders a blur render effect;
 * below that it stays reset and invisible.
 */
internal class BlurBackgroundView(context: Context) : View(context) {

    /**
     * Padding on each side between the view's bounds and its drawn shape, set to twice the blur
     * radius so the blur has room to spread.
     */
    var inset = 0
        private set

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        isClickable = false
        isFocusable = false
        visibility = INVISIBLE
    }

    fun reset() {
        alpha = 0f
        scaleX = 1f
        scaleY = 1f
        visibility = INVISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(null)
        }
        background = null
        // A layout pass is requested only when the inset actually changes, so repeated resets cost
        // nothing.
        if (inset != 0) {
            inset = 0
            requestLayout()
        }
    }

    fun applySpec(spec: PhotonMotionSpec) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            reset()
            background = null
            return
        }

        // Rounded up so a fractional radius never clips the blur. For example, a radius of 12.3 px
        // gives 24.6, and the inset becomes 25.
        inset = ceil(spec.blurRadiusPx * 2f).toInt()

        background = InsetDrawable(
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = Float.MAX_VALUE
                setColor(Color.WHITE)
            },
            inset,
        )

        setRenderEffect(
            BlurEffectCache.getBlurEffect(
                BlurEffectCache.radiusToKey(spec.blurRadiusPx),
            ),
        )

        // The view is made visible already transparent, so the caller's animation fades it in
        // rather than popping it.
        alpha = 0f
        scaleX = spec.startScale
        scaleY = spec.startScale

        visibility = VISIBLE
    }
}
