package com.vk.superapp.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.util.ScreenUtils

object RippleBackgroundHelper {
    /**
     * Создаёт [RippleDrawable] для фона View.
     */
    fun createRippleBackground(
        context: Context,
        backgroundColor: Int,
        cornerRadiusDp: Float,
    ): RippleDrawable {
        // The same radius is applied to the fill and to the ripple mask.
        return DrawableFactory.createRipple(
            context = context,
            fillColor = backgroundColor,
            cornerRadius = cornerRadiusDp,
            fillCornerRadius = cornerRadiusDp,
        )
    }

    fun alphaFor(enabled: Boolean): Float = if (enabled) FullAlpha else DisabledAlpha

    private fun View.backgroundColorOf(): Int {
        // Only a plain ColorDrawable background keeps its color; any other background, or none,
        // gives white.
        return (background as? ColorDrawable)?.color ?: Color.WHITE
    }

    /**
     * Применяет скруглённый фон с ripple-эффектом к View. Цвет фона
     * берётся из текущего background, если это ColorDrawable, иначе белый.
     *
     * @param cornerRadiusDp радиус скругления (по умолчанию 8 dp)
     */
    fun View.applyRippleBackground(cornerRadiusDp: Float = ScreenUtils.dpToPxFloat(8f)) {
        val ctx = context
        val bgColor = backgroundColorOf()
        // The current background is replaced outright, so any non-color background is lost.
        background = RippleUtils.wrapRipple(
            ctx,
            createRippleBackground(ctx, bgColor, cornerRadiusDp),
        )
    }

    private const val FullAlpha = 1.0f
    /**
     * Alpha applied to views shown as disabled.
     */
    private const val DisabledAlpha = 0.64f
}
