package labels

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.yandex.div.core.view2.divs.TextViewExtensionsKt
import com.yandex.div.internal.widget.slider.c_2

/**
 * Stateful helper that draws a single text token centered at a given point.
 *
 * The painter caches text dimensions and applies text/visual tuning from [style]
 * once during initialization.
 *
 * @property style Typography and positioning contract used during drawing.
 */
internal class TextPainter(private val style: c_2) {

    /** Backing paint used for text bounds and rendering. */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = this@TextPainter.style.a()
        letterSpacing = this@TextPainter.style.f()
        color = this@TextPainter.style.g()

        typeface = this@TextPainter.style.c()

        style = Paint.Style.FILL

        // Font variation settings are applied only when this platform check passes, since the
        // paint property is not available everywhere.
        if (TextViewExtensionsKt.m()) {
            fontVariationSettings = this@TextPainter.style.b()
        }
    }

    /** Bounds buffer filled from [paint.getTextBounds] for current [text]. */
    private val bounds = Rect()

    /** Current label text to draw. */
    private var text: String? = null

    /** Half of measured horizontal text width. */
    private var halfWidth: Float = 0f

    /** Half of measured vertical text height. */
    private var halfHeight: Float = 0f

    /**
     * Draws current text centered at the given point.
     *
     * Text is centered using [halfWidth]/[halfHeight] and shifted via [c_2.d] and
     * [c_2.e].
     *
     * @param canvas Target canvas.
     * @param x Center X.
     * @param y Center Y.
     */
    fun draw(canvas: Canvas, x: Float, y: Float) {
        text?.let {
            // Nothing is drawn until setText has received non-null text.
            canvas.drawText(it, x - halfWidth + style.d(), y + halfHeight + style.e(), paint)
        }
    }

    /**
     * Updates label content and recalculates centering metrics.
     *
     * @param text New value text to render.
     */
    fun setText(text: String?) {
        this.text = text
        // Null text is measured with length 0, so bounds reflect an empty string.
        paint.getTextBounds(text.orEmpty(), 0, text?.length ?: 0, bounds)
        // Width comes from measureText rather than the bounds, so it includes advance spacing
        // around the glyphs.
        halfWidth = paint.measureText(this.text.orEmpty()) / 2f
        // Height comes from the glyph bounds; adding half of it to the center y places the
        // baseline so the text sits vertically centered.
        halfHeight = bounds.height() / 2f
    }
}
