/*
 * Draws the inner-glow and anti-photon parts of a PhotonConfig onto a DrawScope, keeping
 * blur-masked paints between frames so they are rebuilt only when a radius changes. drawAntiPhoton
 * paints one blurred rounded rectangle over the whole draw size through the native canvas, using a
 * single framework Paint. drawInnerShadows hands each configured shadow to drawInnerShadow, with a
 * paint cached by its position in the list. The two paths keep separate caches, so one instance
 * can serve both calls in any order.
 */
package com.vk.core.compose.material

import android.graphics.Paint

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint as ComposePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

import backdropblur.drawInnerShadow

internal class InnerShadowRenderer {

    /**
     * Anti-photon paint reused across calls; only its mask filter is cached, and its colour is set
     * again on every draw.
     */
    private var paint: Paint? = null
    private var cachedBlurRadiusPx = Float.NaN

    private fun drawAntiPhotonLayer(
        scope: DrawScope,
        layer: PhotonConfig.AntiPhotonLayer,
        cornerRadiusPx: Float,
    ) {
        val blurRadiusPx = scope.run { layer.blurRadiusDp.dp.toPx() }
        val currentPaint = paint
        // The cache key is the doubled radius because createBlurMaskFilter also doubles it: 4dp at
        // density 2 gives 8px, a 16px filter and a key of 16. A zero radius gives a null mask
        // filter, so the rectangle is drawn sharp.
        val filterBlurRadiusPx = doubleBlurRadius(blurRadiusPx)
        val paint = if (currentPaint == null || cachedBlurRadiusPx != filterBlurRadiusPx) {
            Paint().apply {
                isAntiAlias = true
                maskFilter = createBlurMaskFilter(blurRadiusPx)
                this@InnerShadowRenderer.paint = this
                cachedBlurRadiusPx = filterBlurRadiusPx
            }
        } else {
            currentPaint
        }
        paint.color = layer.color.toArgb()
        scope.drawContext.canvas.nativeCanvas.drawRoundRect(
            0f, 0f,
            scope.size.width,
            scope.size.height,
            cornerRadiusPx, cornerRadiusPx,
            paint,
        )
    }

    fun drawAntiPhoton(scope: DrawScope, config: PhotonConfig, cornerRadiusPx: Float) {
        config.antiPhotonLayer?.let { drawAntiPhotonLayer(scope, it, cornerRadiusPx) }
    }

    fun drawInnerShadows(scope: DrawScope, config: PhotonConfig, outline: Outline) {
        config.innerShadows.forEachIndexed { index, innerShadow ->
            val shadowPaint = getOrCreatePaint(
                scope = scope,
                index = index,
                blurRadiusPx = scope.run { innerShadow.blurRadiusDp.dp.toPx() },
            )
            scope.drawInnerShadow(
                outline = outline,
                paint = shadowPaint,
                backgroundColor = innerShadow.backgroundColor,
                shadowColor = innerShadow.color,
                offset = Offset(0f, scope.run { innerShadow.offsetYDp.dp.toPx() }).packedValue,
            )
        }
    }

    // ── Paint cache ───────────────────────────────────────────────────────────

    private data class CachedInnerShadowPaint(
        val blurRadiusPx: Float,
        val paint: ComposePaint,
    )

    private var cachedPaints: List<CachedInnerShadowPaint> = emptyList()

    private fun getOrCreatePaint(scope: DrawScope, index: Int, blurRadiusPx: Float): ComposePaint {
        val cached = cachedPaints.getOrNull(index)
        if (cached != null && cached.blurRadiusPx == blurRadiusPx) {
            return cached.paint
        }
        val paint = ComposePaint().apply {
            asFrameworkPaint().maskFilter = makeBlurMaskFilter(blurRadiusPx)
        }
        val new = CachedInnerShadowPaint(blurRadiusPx, paint)
        cachedPaints = cachedPaints.toMutableList().apply {
            // Gaps up to index are padded with the same new entry, so index 2 on an empty list
            // adds three copies before position 2 is set.
            while (size <= index) add(new)
            set(index, new)
        }
        return new.paint
    }
}
