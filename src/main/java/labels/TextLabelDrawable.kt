package labels

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.yandex.div.internal.widget.slider.c_2
import kotlin.math.abs

/**
 * Drawable wrapper around [TextPainter] for label tooltips.
 *
 * Keeps the latest bounds from runtime and renders the current text at its center.
 *
 * @property style Typography and shift settings used to repaint text.
 */
internal class TextLabelDrawable(
    private val style: c_2
) : Drawable() {

    /** Internal text painter used for actual drawing. */
    private var painter: TextPainter = TextPainter(style)

    /** Bounds copied from [getBounds] on each draw. */
    private val bounds: RectF = RectF()

    /**
     * Updates text and invalidates current drawable.
     *
     * @param text Text payload for the label.
     */
    fun setText(text: String) {
        painter.setText(text)
        invalidateSelf()
    }

    /**
     * Draws current text at drawable center.
     *
     * @param canvas Target drawing canvas.
     */
    override fun draw(canvas: Canvas) {
        // Bounds are copied at draw time, so intrinsic width reflects the last drawn bounds and is
        // 0 before the first draw.
        bounds.set(getBounds())

        painter.draw(canvas, bounds.centerX(), bounds.centerY())
    }

    override fun getIntrinsicWidth(): Int {
        // Adds the absolute horizontal shift so the offset text still fits within the reported
        // width.
        return (bounds.width() + abs(style.d())).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        // Height is the text size plus the absolute vertical shift, independent of the actual
        // text.
        return (style.a() + abs(style.e())).toInt()
    }

    /**
     * Ignored.
     *
     * @param alpha Alpha value passed by platform (ignored).
     */
    override fun setAlpha(alpha: Int) {
    }

    /**
     * Ignored.
     *
     * @param colorFilter Optional color filter (ignored).
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reports the drawable as translucent.
     *
     * @return [PixelFormat.TRANSLUCENT].
     */
    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Reported translucent since only text is drawn; alpha and color filters are ignored.
        return PixelFormat.TRANSLUCENT
    }
}
