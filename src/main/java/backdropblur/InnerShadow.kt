/*
 * Draws an inner-shadow effect inside an outline, and builds a Paint whose framework paint carries
 * a normal BlurMaskFilter.
 */
package backdropblur

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope

internal fun DrawScope.drawInnerShadow(
    outline: Outline,
    paint: Paint,
    backgroundColor: Color,
    shadowColor: Color,
    offset: Long
) {
    paint.color = backgroundColor

    // Fill the outline with the shadow color, then draw the shifted paint over it
    drawOutline(outline, shadowColor)

    val canvasInterface = drawContext.canvas

    try {
        canvasInterface.save()
        // The offset packs two floats, with x in the upper 32 bits and y in the lower. save and
        // restore keep the shift local to this outline.
        canvasInterface.translate(
            Float.fromBits((offset shr 32).toInt()),
            Float.fromBits((offset and 0xffffffffL).toInt())
        )

        canvasInterface.drawOutline(
            outline,
            paint
        )

    } finally {
        canvasInterface.restore()
    }
}

internal fun createBlurPaint(blurRadiusPx: Float): Paint {
    val paint = Paint()
    // Sets the mask filter on the underlying android.graphics.Paint, so shapes drawn with it get
    // edges blurred by blurRadiusPx.
    paint.asFrameworkPaint().setMaskFilter(BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL))
    return paint
}
