package com.vk.core.compose.material

import android.os.Build

import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/**
 * Encapsulates the save-layer-blur-recomposite pattern used to apply blur to arbitrary
 * content via [GraphicsLayer].
 *
 * On API 31+ content is recorded into a [GraphicsLayer] with a blur [RenderEffect] applied as the
 * render effect, then composited back onto the canvas. On older APIs the content is drawn
 * straight without blur. An optional [Outline] clips the output so the
 * blur does not bleed outside the clip region.
 *
 * The blur [RenderEffect] is cached and only recreated when the radius changes.
 */
class BlurredLayer(private val layer: GraphicsLayer) {

    /**
     * Null until the first blurred draw on API 31+; afterwards holds the effect built for
     * lastRadiusPx.
     */
    private var blurEffect: RenderEffect? = null
    /**
     * NaN never equals any radius, so the first blurred draw always builds an effect.
     */
    private var lastRadiusPx = Float.NaN

    /**
     * Draws [block] into [recordingScope], optionally clipping to [outline].
     */
    private fun recordClipped(
        outline: Outline?,
        block: DrawScope.() -> Unit,
        recordingScope: DrawScope,
    ) {
        if (outline == null) {
            recordingScope.block()
        } else {
            // A fresh path is built per call; the clip only constrains what block draws into the
            // given scope.
            val clipPath = Path()
            clipPath.addOutline(outline)
            recordingScope.clipPath(clipPath) {
                block()
            }
        }
    }

    /**
     * Draws [block] into [layer], applies a blur [RenderEffect] of [radiusDp],
     * and composites the result back onto [scope]'s canvas.
     *
     * When [clipOutline] is non-null, drawing is restricted to the outline's shape to
     * prevent the blur from leaking beyond the intended area.
     *
     * Falls back to drawing [block] without blur when [Build.VERSION.SDK_INT] < 31 or
     * when [radiusDp] is not positive.
     */
    fun drawBlurred(
        scope: DrawScope,
        radiusDp: Float,
        clipOutline: Outline?,
        block: DrawScope.() -> Unit,
    ) {
        // Radius is converted once here, e.g. 10 dp at density 2.75 gives 27.5 px for both axes.
        val radiusPx = radiusDp * scope.density
        // Zero or negative radius, or a platform without render effects, draws the content
        // directly, still clipped, and leaves the cached effect untouched.
        if (Build.VERSION.SDK_INT < 31 || radiusPx <= 0f) {
            recordClipped(clipOutline, block, scope)
            return
        }
        // Exact float comparison: any change in density or dp value rebuilds the effect.
        if (lastRadiusPx != radiusPx) {
            lastRadiusPx = radiusPx
            blurEffect = BlurEffect(radiusPx, radiusPx, TileMode.Decal)
        }
        // Size is clamped to at least 1 px per side so an empty scope still records a valid layer.
        layer.record(
            Density(scope.density, scope.fontScale), scope.layoutDirection,
            IntSize(
                width = scope.size.width.toInt().coerceAtLeast(1),
                height = scope.size.height.toInt().coerceAtLeast(1),
            ),
        ) { recordClipped(clipOutline, block, this) }
        // Called before the render effect is assigned, on every blurred draw.
        layer.alpha = 1f
        layer.renderEffect = blurEffect
        // Clipping again at composite time trims blur pixels that spread past the outline during
        // the effect pass.
        if (clipOutline == null) {
            scope.drawLayer(layer)
        } else {
            val clipPath = Path()
            clipPath.addOutline(clipOutline)
            scope.clipPath(clipPath) {
                drawLayer(layer)
            }
        }
    }
}
