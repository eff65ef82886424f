/*
 * Draws two shadow layers behind TextView text by rendering the text again through each layer's
 * paints, offset and scaled, before the normal content. draw works on a bare Layout with bounds at
 * its origin. drawWithContent places the view's own layout using compound padding and vertical
 * gravity. During shadow drawing the shared text paint is forced opaque, stripped of its color
 * filter and given the layer's blur, then restored. Each layer is drawn into a saveLayer whose
 * paint tints it with the layer color.
 */
package content.shadow

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint
import android.view.Gravity
import android.widget.TextView

internal class TextContentShadowDrawer(
    private val view: TextView,
) {
    private val firstPaint = TextShadowPaint()
    private val secondPaint = TextShadowPaint()
    private val bounds = RectF()
    private val clipBounds = Rect()
    private val layerBounds = RectF()
    private val outsets = RectF()

    var shadows: VkContentShadows? = null
        set(value) {
            if (field == value) return
            field = value
            applyShadows(value)
            view.invalidate()
        }

    fun draw(
        canvas: Canvas,
        textLayout: Layout,
        drawText: (Canvas) -> Unit,
    ) {
        // Bounds start at the layout's origin, and spread scales around their centre.
        bounds.set(0F, 0F, textLayout.width.toFloat(), textLayout.height.toFloat())
        // The same lambda serves as both the shadow text and the final content, so the text itself
        // is drawn last.
        drawTextShadows(
            canvas = canvas,
            textPaint = textLayout.paint,
            drawText = drawText,
            drawContent = drawText,
        )
    }

    fun drawWithContent(
        canvas: Canvas,
        drawContent: (Canvas) -> Unit,
    ) {
        val layout = view.layout
        if (layout == null) {
            drawContent(canvas)
            return
        }

        // The text starts below the extended top padding, plus any space that vertical gravity
        // leaves above it.
        val textOriginY = view.extendedPaddingTop + computeVerticalOffset(layout)
        updateBounds(layout, textOriginY)
        drawTextShadows(
            canvas = canvas,
            textPaint = layout.paint,
            drawText = { textCanvas ->
                val save = textCanvas.save()
                try {
                    // Uses the same origin as updateBounds, so spread scales around the centre of
                    // the text as drawn here.
                    textCanvas.translate(view.compoundPaddingLeft.toFloat(), textOriginY.toFloat())
                    layout.draw(textCanvas)
                } finally {
                    textCanvas.restoreToCount(save)
                }
            },
            drawContent = drawContent,
        )
    }

    private fun drawTextShadows(
        canvas: Canvas,
        textPaint: TextPaint,
        drawText: (Canvas) -> Unit,
        drawContent: (Canvas) -> Unit,
    ) {
        val currentShadows = shadows
        if (currentShadows == null || !currentShadows.isVisible()) {
            drawContent(canvas)
            return
        }

        // Takes a snapshot of the layout's paint; the finally block restores it even if drawing
        // throws.
        val originalPaint = TextPaint()
        originalPaint.set(textPaint)
        try {
            // OR with BLACK forces full alpha so the silhouette is solid; the layer tint replaces
            // its hue when the layer is composited.
            textPaint.color = view.currentTextColor or Color.BLACK
            textPaint.colorFilter = null

            drawShadowLayer(
                canvas = canvas,
                textPaint = textPaint,
                layer = currentShadows.first,
                shadowPaint = firstPaint,
                drawText = drawText,
            )
            drawShadowLayer(
                canvas = canvas,
                textPaint = textPaint,
                layer = currentShadows.second,
                shadowPaint = secondPaint,
                drawText = drawText,
            )
        } finally {
            textPaint.set(originalPaint)
        }

        drawContent(canvas)
    }

    private fun drawShadowLayer(
        canvas: Canvas,
        textPaint: TextPaint,
        layer: VkContentShadowLayer,
        shadowPaint: TextShadowPaint,
        drawText: (Canvas) -> Unit,
    ) {
        if (!layer.enabled || Color.alpha(layer.color) == 0) return

        // The blur is a mask filter on the glyphs, so it goes on the text paint itself; the layer
        // paint only tints.
        textPaint.maskFilter = shadowPaint.maskFilter
        val scaleX = scaleFactor(layer.spread, bounds.width())
        val scaleY = scaleFactor(layer.spread, bounds.height())

        // The offscreen layer is sized to the current clip grown by this layer's outsets.
        canvas.getClipBounds(clipBounds)
        outsets.setEmpty()
        layer.expandOutsets(bounds.width(), bounds.height(), outsets)
        layerBounds.set(
            clipBounds.left - outsets.left,
            clipBounds.top - outsets.top,
            clipBounds.right + outsets.right,
            clipBounds.bottom + outsets.bottom,
        )

        // On restore the layer is composited with the layer paint, whose SRC_IN filter recolours
        // the drawn text to the shadow color.
        val save = canvas.saveLayer(layerBounds, shadowPaint.paint)
        try {
            canvas.translate(layer.offsetX, layer.offsetY)
            canvas.scale(scaleX, scaleY, bounds.centerX(), bounds.centerY())
            drawText(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun computeVerticalOffset(layout: Layout): Int {
        // Vertical space left over; zero or a negative value means the text fills or overflows the
        // view, so there is no shift.
        val extra = view.height - view.extendedPaddingTop - view.extendedPaddingBottom - layout.height
        if (extra <= 0) return 0

        // Example: height 100, paddings 10 and 10 and layout height 50 give extra 30, so centred
        // text moves down 15 and bottom text moves down 30.
        return when (view.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> extra / 2
            Gravity.BOTTOM -> extra
            else -> 0
        }
    }

    private fun updateBounds(layout: Layout, textOriginY: Int) {
        val left = view.compoundPaddingLeft.toFloat()
        val top = textOriginY.toFloat()
        bounds.set(left, top, left + layout.width, top + layout.height)
    }

    private fun applyShadows(value: VkContentShadows?) {
        firstPaint.applyLayer(value?.first)
        secondPaint.applyLayer(value?.second)
    }

    /**
     * Holds the tinting paint used for saveLayer and, separately, the blur that is put on the text
     * paint while drawing.
     */
    private class TextShadowPaint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var maskFilter: BlurMaskFilter? = null
            private set

        fun applyLayer(layer: VkContentShadowLayer?) {
            paint.colorFilter = layer?.let { PorterDuffColorFilter(it.color, PorterDuff.Mode.SRC_IN) }
            val blurRadius = layer?.blurRadius?.takeIf { it > 0F }
            maskFilter = blurRadius?.let {
                BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL)
            }
        }
    }
}
