/*
 * Draws inner-shadow and tint layers as rounded rectangles from the current PhotonConfig.
 * setConfig must run before drawing, because it builds one blurred paint per inner shadow and sets
 * the tint mask filter. drawShadows then walks innerShadows by index against those paints. For
 * each shadow it fills the rect with the shadow color, then draws the blurred rect shifted by
 * offsetY.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

internal class BlurPainter {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowPaints: List<Paint> = emptyList()
    private var config: PhotonConfig? = null

    /**
     * Applies the anti-photon layer fill and blur.
     */
    fun drawTint(canvas: Canvas, rect: RectF, radius: Float) {
        config?.antiPhotonLayer?.let {
            tintPaint.color = it.color
            canvas.drawRoundRect(rect, radius, radius, tintPaint)
        }
    }

    /**
     * Applies all [PhotonConfig.innerShadows] onto canvas.
     */
    fun drawShadows(canvas: Canvas, rect: RectF, radius: Float) {
        config?.apply {
            innerShadows.forEachIndexed { i, it ->
                drawShadow(canvas, rect, radius, shadowPaints[i], it)
            }
        }
    }

    /**
     * Applies [PhotonConfig] to the painter.
     * Prepares [shadowPaints] and [tintPaint] for performant drawing with canvas.
     */
    fun setConfig(photonConfig: PhotonConfig?) {
        // The check uses equals, so an equal config keeps the existing paints and mask filters
        // instead of rebuilding them.
        if (photonConfig == config) return
        config = photonConfig
        // The paints line up with innerShadows in the same order, so index i in drawShadows
        // reaches the paint built for shadow i.
        shadowPaints = (photonConfig?.innerShadows ?: emptyList()).map {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                maskFilter = createBlurMaskFilter(it.blurRadius)
            }
        }
        tintPaint.maskFilter = photonConfig?.antiPhotonLayer?.blurRadius?.let {
            createScaledBlurMaskFilter(it)
        }
    }

    private fun drawShadow(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        paint: Paint,
        innerShadow: PhotonConfig.InnerShadow
    ) {
        fillPaint.color = innerShadow.color
        paint.apply {
            color = innerShadow.backgroundColor
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        // Saving and restoring keeps the offsetY translation from carrying into later draws on the
        // caller's canvas.
        val restore = canvas.save()
        try {
            canvas.translate(0f, innerShadow.offsetY)
            canvas.drawRoundRect(rect, radius, radius, paint)
        } finally {
            canvas.restoreToCount(restore)
        }
    }
}
