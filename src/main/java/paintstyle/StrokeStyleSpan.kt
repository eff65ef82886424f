/*
 * A character span that sets a TextPaint to fill or to stroke from a Compose DrawStyle whenever
 * text appearance is updated, using StrokeMapper for the cap and join. A null paint is skipped
 * through the safe calls. Fill sets only the style, so stroke width and other stroke values
 * already on the paint are kept.
 */
package paintstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        when (drawStyle) {
            is Fill -> {
                textPaint?.style = Paint.Style.FILL
            }

            is Stroke -> {
                // All five stroke settings are copied; a null path effect removes any effect the
                // paint already carries.
                textPaint?.style = Paint.Style.STROKE
                textPaint?.strokeWidth = drawStyle.width
                textPaint?.strokeMiter = drawStyle.miter
                textPaint?.strokeJoin = StrokeMapper.toStrokeJoin(drawStyle.join)
                textPaint?.strokeCap = StrokeMapper.toStrokeCap(drawStyle.cap)
                textPaint?.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
