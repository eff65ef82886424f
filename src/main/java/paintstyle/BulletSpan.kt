/*
 * Draws a Compose Shape as a bullet in the leading margin of a text span. It uses the package's
 * paint helpers to apply the draw style, the brush and the alpha. All sizes arrive in pixels.
 * bulletSpacing is the bullet width plus the gap, and indent is the text indent minus that
 * spacing. drawLeadingMargin saves the paint's style, applies the DrawStyle, draws the outline
 * inside drawWithBrush, then restores the style.
 */
package paintstyle

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class BulletSpan(
    private val shape: Shape,
    private val bulletWidthPx: Float,
    private val bulletHeightPx: Float,
    gapWidthPx: Float,
    private val brush: Brush?,
    private val alpha: Float,
    private val drawStyle: DrawStyle,
    private val density: Density,
    textIndentPx: Float,
) : LeadingMarginSpan {

    /**
     * Example: a bullet width of 8.4 px and a gap of 6 px give 14.4, which rounds to 14.
     */
    private val bulletSpacing: Int = (bulletWidthPx + gapWidthPx).roundToInt()

    /**
     * Example: a text indent of 20 px with a spacing of 14 gives 6, while an indent of 10 gives
     * -4.
     */
    private val indent: Int = textIndentPx.roundToInt() - bulletSpacing

    /**
     * A non-negative indent yields a margin of 0. A negative one yields its magnitude, so an
     * indent of -4 reserves 4 px before the text on every line.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return if (indent >= 0) BULLET_X_OFFSET else indent.absoluteValue
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (c == null) return

        val lineMiddle = (top + bottom) / 2f

        // The bullet starts bulletSpacing to the left of x and is clamped at 0, e.g. x 30 with
        // spacing 14 gives 16, and x 10 gives 0.
        val bulletX = (x - bulletSpacing).coerceAtLeast(BULLET_X_OFFSET)

        // The cast requires text to be Spanned. The span-start check draws the bullet only on the
        // line where this span begins, so wrapped continuation lines get the margin but no bullet;
        // nothing is drawn when the paint is null.
        if ((text as Spanned).getSpanStart(this) == start && p != null) {
            // The style is saved so that text drawn afterwards with the same paint keeps its fill
            // or stroke mode.
            val style = p.style
            applyDrawStyle(p, drawStyle)
            drawWithBrush(
                paint = p,
                brush = brush,
                alpha = alpha,
                size = Size(bulletWidthPx, bulletHeightPx)
            ) {
                drawBullet(
                    size = Size(bulletWidthPx, bulletHeightPx),
                    dir = dir,
                    canvas = c,
                    paint = p,
                    bulletX = bulletX,
                    lineMiddle = lineMiddle
                )
            }
            p.style = style
        }
    }

    private fun drawBullet(
        size: Size,
        dir: Int,
        canvas: Canvas,
        paint: Paint,
        bulletX: Int,
        lineMiddle: Float
    ) {
        // A positive dir maps to LTR and any other value to RTL; the outline is rebuilt at bullet
        // size on every draw.
        val outline = shape.createOutline(
            size = size,
            layoutDirection = if (dir > 0) LayoutDirection.Ltr else LayoutDirection.Rtl,
            density = density
        )
        drawShape(
            outline = outline,
            canvas = canvas,
            paint = paint,
            x = bulletX.toFloat(),
            center = lineMiddle,
            dir = dir
        )
    }

    private companion object {
        private const val BULLET_X_OFFSET: Int = 0
    }
}
