/*
 * Collects the drawing helpers for the material background. It holds fixed gradient stop arrays,
 * lerp and interpolator builders, shadow drawing that respects an inset, glow drawing and the
 * offscreen-layer check. Most public functions only forward to a private implementation with the
 * same arguments. The stop arrays live in one shared object and are not copied per call.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.PathInterpolator
import app.animation.MaterialAnimationConfig
import kotlin.collections.listOf
import kotlin.math.max
import kotlin.ranges.coerceAtLeast

internal object MaterialDrawing {

    /**
     * The getters below return these arrays themselves, not copies, so a caller that writes into
     * one changes it for every later caller.
     */
    private val fillStops = floatArrayOf(
        0.0f, 0.26f, 0.46f, 0.75f, 0.74f, 0.68f, 0.60f, 0.55f, 0.45f, 0.35f,
        0.36f, 0.22f, 0.56f, 0.77f, 0.77f
    )
    private val edgeStops = floatArrayOf(0f, 0.25f, 0.45f, 0.56f, 0.64f, 0.71f, 0.77f)
    private val insetStops = floatArrayOf(0f, 0.1f, 0.2f, 0.35f, 0.55f, 0.75f, 1f)

    private val blurStops = floatArrayOf(
        0.0f, 0.1f, 0.2f, 0.4f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.77f, 0.8f, 0.9f, 0.95f, 0.98f, 1.0f
    )

    private val linearStops = floatArrayOf(0.0f, 1.0f)

    private val shadowStops = floatArrayOf(0.0f, 0.32421052f)

    fun getFillStops(): FloatArray = fillStops

    fun getEdgeStops(): FloatArray = edgeStops

    fun getInsetStops(): FloatArray = insetStops

    fun getBlurStops(): FloatArray = blurStops

    fun getShadowStops(): FloatArray = shadowStops

    fun getLinearStops(): FloatArray = linearStops

    /**
     * The fraction is not clamped. For example, lerp(10, 20, 0.25) = 12.5, and a fraction of 1.5
     * gives 25.
     */
    fun lerp(start: Float, end: Float, fraction: Float): Float {
        return interpolate(start, end, fraction)
    }

    fun createPathInterpolator(config: MaterialAnimationConfig.Easing): PathInterpolator {
        return createInterpolator(config)
    }

    /**
     * insetState serves only as a scratch rect. Its bounds are overwritten whenever the inset path
     * is taken.
     */
    fun drawMaterial(
        canvas: Canvas,
        renderer: BlurPainter,
        config: VkMaterial.Config,
        bounds: RectF,
        insetState: BoundsHolder,
        strokeWidth: Float,
        cornerRadius: Float
    ) {
        drawWithInset(canvas, renderer, config, bounds, insetState, strokeWidth, cornerRadius)
    }

    fun drawRoundRectIfEnabled(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        paint: Paint,
        enabled: Boolean
    ) {
        drawRoundRect(canvas, bounds, cornerRadius, paint, enabled)
    }

    fun drawGlow(
        drawer: MaterialDrawer,
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        strokeWidth: Float,
        state: MaterialMotionState?
    ) {
        drawGlowState(drawer, canvas, bounds, cornerRadius, strokeWidth, state)
    }

    /**
     * Each call builds a new list. Alpha falls from 1 at the centre to 0 at 82% of the radius and
     * stays at 0 out to the edge.
     */
    fun getGlowStops(): List<GlowGradientStop> = listOf(
        GlowGradientStop(0.0f, 1.0f),
        GlowGradientStop(0.30f, 0.96f),
        GlowGradientStop(0.45f, 0.91f),
        GlowGradientStop(0.60f, 0.70f),
        GlowGradientStop(0.72f, 0.28f),
        GlowGradientStop(0.82f, 0f),
        GlowGradientStop(1.0f, 0f)
    )

    private fun drawWithInset(
        canvas: Canvas,
        renderer: BlurPainter,
        config: VkMaterial.Config,
        bounds: RectF,
        insetState: BoundsHolder,
        strokeWidth: Float,
        cornerRadius: Float
    ) {
        // When enabled with a positive stroke, shadows are drawn inside the stroke rather than
        // under its outer edge.
        if (config.protectStrokeOuterEdge && !(strokeWidth <= 0f)) {
            val minDimension = minOf(bounds.width(), bounds.height())
            // The inset is capped at half the shorter side, so the rect collapses but never
            // inverts. For example, a 40×100 rect with a 30 px stroke is inset by 20, which leaves
            // zero width.
            val inset = strokeWidth.coerceAtMost(minDimension / 2f)

            insetState.bounds.set(bounds)
            insetState.bounds.inset(inset, inset)

            // The corner radius shrinks by the same inset and floors at 0. For example, a radius
            // of 12 with an inset of 4 gives 8.
            val adjustedRadius = (cornerRadius - inset).coerceAtLeast(0f)
            renderer.drawShadows(canvas, insetState.bounds, adjustedRadius)
        } else {
            renderer.drawShadows(canvas, bounds, cornerRadius)
        }
    }

    private fun drawRoundRect(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        paint: Paint,
        enabled: Boolean
    ) {
        if (enabled) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        }
    }

    private fun drawGlowState(
        renderer: MaterialDrawer,
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        strokeWidth: Float,
        state: MaterialMotionState?
    ) {
        // Without a motion state no glow is drawn at all.
        if (state == null) return

        // The fill is drawn first, so the stroked bitmap lands on top of it.
        renderer.draw(canvas, bounds, cornerRadius, state)
        renderer.drawStrokedBitmap(canvas, bounds, cornerRadius, strokeWidth, state)
    }

    /**
     * The longer side is scaled to 1.35 and the shorter side keeps its ratio. For example, 200×100
     * gives x = 1.35 and y = 0.675. If both sides are zero or less, the scale falls back to 1, 1.
     */
    fun computeGlowShaderScale(width: Float, height: Float): GlowShaderScale {
        val maxDim = max(width, height)
        return if (maxDim > 0f) {
            GlowShaderScale(
                x = width / maxDim * 1.35f,
                y = height / maxDim * 1.35f
            )
        } else {
            GlowShaderScale(1f, 1f)
        }
    }

    private fun interpolate(start: Float, end: Float, fraction: Float): Float {
        return start + (end - start) * fraction
    }

    /**
     * Drawing needs its own layer whenever it is partly transparent or color-filtered. For
     * example, alpha 255 with no filter needs none.
     */
    fun requiresOffscreenLayer(alpha: Int, hasColorFilter: Boolean): Boolean {
        return alpha < 255 || hasColorFilter
    }

    /**
     * The easing's two cubic control points become the interpolator curve.
     */
    private fun createInterpolator(config: MaterialAnimationConfig.Easing): PathInterpolator {
        return PathInterpolator(config.x1, config.y1, config.x2, config.y2)
    }
}
