/*
 * Draws the stroke from a material config as a border over the bounds. Without smoothCorners it is
 * an inset rounded rectangle; with smoothCorners it is a squircle outline clipped to itself.
 * Stroke width and a solid or theme color are resolved once at construction. With gradientColors,
 * the color is replaced by a shader that onBoundsChange rebuilds for the current bounds. The
 * squircle path is also rebuilt there, so draw depends on bounds having been set. When the config
 * has no stroke, nothing is drawn.
 */
package com.vk.core.view.components.context.menu.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.tool.view.vkblur.BlurMath
import com.vk.core.tool.view.vkblur.VkMaterial

/**
 * Border [Drawable] for the stroke of a [VkMaterial.Config].
 *
 * When [gradientColors] is set, the stroke uses a gradient shader spanning the bounds.
 */
internal class GradientBorderDrawable(
    context: Context,
    config: VkMaterial.Config,
    private val gradientColors: IntArray? = null,
    private val smoothCorners: Boolean = false,
) : Drawable() {

    private val density = context.resources.displayMetrics.density
    private val cornerRadius = config.cornerRadius
    private val border = config.stroke
    /**
     * Stroke width in px: for example, 1dp at density 3 gives 3px, and no stroke gives 0.
     */
    private val borderWidth = (border?.widthDp ?: 0f) * density

    /** Squircle outline path for smooth-corner gradient border. */
    private val borderPath = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // With smooth corners the stroke is clipped to its path, so only the inner
        // half of a double-width stroke remains visible.
        strokeWidth = if (smoothCorners) borderWidth * 2f else borderWidth
        color = if (gradientColors != null) {
            // With a shader the color only contributes its alpha, so opaque black keeps the
            // gradient fully visible until setAlpha changes it.
            Color.BLACK
        } else {
            when (val c = border?.color) {
                is VkMaterial.Config.Stroke.StrokeColor.Solid -> c.value
                is VkMaterial.Config.Stroke.StrokeColor.Theme ->
                    context.resolveColorAttr(c.attr)
                null -> Color.TRANSPARENT
            }
        }
    }

    override fun draw(canvas: Canvas) {
        if (border == null) return
        if (smoothCorners) {
            // Clip to the outline so the double-width stroke forms an inward band.
            val save = canvas.save()
            canvas.clipPath(borderPath)
            canvas.drawPath(borderPath, paint)
            canvas.restoreToCount(save)
        } else {
            // The stroke is centred on its path, so insetting by half the width keeps it inside
            // the bounds. For example, a 3px width insets 1.5px and turns a 12px corner into
            // 10.5px; small corners clamp to 0.
            val halfW = borderWidth / 2f
            val radius = (cornerRadius - halfW).coerceAtLeast(0f)
            canvas.drawRoundRect(
                bounds.left + halfW,
                bounds.top + halfW,
                bounds.right - halfW,
                bounds.bottom - halfW,
                radius,
                radius,
                paint,
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        if (smoothCorners) {
            buildSquirclePath(borderPath, bounds.width().toFloat(), bounds.height().toFloat(), cornerRadius)
            // The path is built at the origin and then moved to the bounds, matching the absolute
            // coordinates draw uses.
            borderPath.offset(bounds.left.toFloat(), bounds.top.toFloat())
        }
        val colors = gradientColors ?: return
        // Empty bounds keep the previous shader.
        if (bounds.isEmpty) return
        paint.shader = BlurMath.createGradientShader(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            colors,
        )
    }
}
