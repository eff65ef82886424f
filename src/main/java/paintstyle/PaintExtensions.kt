/*
 * Bridges Compose drawing types to an Android Canvas and Paint. drawShape places an Outline
 * vertically centred on a given y. drawWithBrush temporarily sets colour, shader and alpha around
 * a draw block, then puts back the values it changed. applyDrawStyle writes fill or stroke
 * settings into the paint and does not restore them. The public functions simply forward to
 * private implementations.
 */
package paintstyle

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.util.fastRoundToInt

/**
 * Rectangles and simple round rects scale their width by dir, so a dir of -1 extends the shape
 * leftwards from xStart. Generic paths and uneven round rects are only translated and ignore dir.
 */
private fun drawShapeInternal(
    outline: Outline,
    canvas: Canvas,
    paint: Paint,
    xStart: Float,
    yCenter: Float,
    dir: Int,
) {
    when (outline) {
        is Outline.Generic -> {
            canvas.save()
            // With a bounds height of 10 and a yCenter of 50, the path is drawn from y 45.
            // save/restore keeps the translation from affecting later drawing on this canvas.
            canvas.translate(xStart, yCenter - outline.bounds.height / 2f)
            canvas.drawPath(outline.path.asAndroidPath(), paint)
            canvas.restore()
        }

        is Outline.Rounded -> {
            val rrect = outline.roundRect
            // A simple round rect has the same radius on every corner, so the top-left x radius
            // serves as both rx and ry.
            if (rrect.isSimple) {
                val cr = rrect.topLeftCornerRadius.x
                val w = rrect.width

                // Example: xStart 20, w 8 and dir -1 give left 20 and right 12.
                canvas.drawRoundRect(
                    /* left = */ xStart,
                    /* top = */ yCenter - rrect.height / 2f,
                    /* right = */ xStart + w * dir,
                    /* bottom = */ yCenter + rrect.height / 2f,
                    /* rx = */ cr,
                    /* ry = */ cr,
                    /* paint = */ paint
                )
            } else {
                // Uneven corners need a path; the translate places the path top at yCenter minus
                // half the height.
                val path = Path().apply { addRoundRect(rrect) }
                canvas.save()
                canvas.translate(xStart, yCenter - rrect.height / 2f)
                canvas.drawPath(path.asAndroidPath(), paint)
                canvas.restore()
            }
        }

        is Outline.Rectangle -> {
            canvas.drawRect(
                /* left = */ xStart,
                /* top = */ yCenter - outline.rect.height / 2f,
                /* right = */ xStart + outline.rect.width * dir,
                /* bottom = */ yCenter + outline.rect.height / 2f,
                /* paint = */ paint
            )
        }
    }
}

private inline fun applyBrush(
    paint: Paint,
    brush: Brush?,
    alpha: Float,
    size: Size,
    drawAction: () -> Unit
) {
    // currentAlpha stays null when alpha was never touched, so nothing is restored. A NaN alpha
    // keeps the paint's own alpha, and 0.5 becomes round(127.5) = 128.
    var currentAlpha: Int? = null
    if (brush == null) { // Plain color
        if (!alpha.isNaN()) {
            currentAlpha = paint.alpha
            paint.alpha = (255 * alpha).fastRoundToInt()
        }
        drawAction()
        if (currentAlpha != null) {
            paint.alpha = currentAlpha
        }
    } else {
        // A brush that is neither SolidColor nor ShaderBrush matches no branch, so drawAction is
        // not called and nothing is drawn.
        when (brush) {
            is SolidColor -> {
                val currentColor = paint.color
                if (!alpha.isNaN()) {
                    currentAlpha = paint.alpha
                }
                // Setting the colour also replaces the paint's alpha with the colour's alpha,
                // which is why the explicit alpha is applied after this line and the original
                // alpha is saved before it.
                paint.color = brush.value.toArgb()
                if (!alpha.isNaN()) {
                    paint.alpha = (255 * alpha).fastRoundToInt()
                }
                drawAction()
                paint.color = currentColor
                if (currentAlpha != null) {
                    paint.alpha = currentAlpha
                }
            }

            is ShaderBrush -> {
                val currentShader = paint.shader
                if (!alpha.isNaN()) {
                    currentAlpha = paint.alpha
                    paint.alpha = (255 * alpha).fastRoundToInt()
                }
                // The shader is created for the given size on every call, e.g. the bullet's width
                // and height when called from BulletSpan.
                paint.shader = brush.createShader(size)
                drawAction()
                paint.shader = currentShader
                if (currentAlpha != null) {
                    paint.alpha = currentAlpha
                }
            }
        }
    }
}

/**
 * Fill changes only the style. Stroke also copies width, miter, cap, join and path effect, and a
 * null path effect clears any effect already set on the paint.
 */
private fun applyDrawStyleInternal(
    paint: Paint,
    value: DrawStyle
) {
    when (value) {
        is Fill -> {
            paint.style = Paint.Style.FILL
        }

        is Stroke -> {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = value.width
            paint.strokeMiter = value.miter
            paint.strokeCap = StrokeMapper.toStrokeCap(value.cap)
            paint.strokeJoin = StrokeMapper.toStrokeJoin(value.join)
            paint.pathEffect = value.pathEffect?.asAndroidPathEffect()
        }
    }
}

fun drawShape(outline: Outline, canvas: Canvas, paint: Paint, x: Float, center: Float, dir: Int) =
    drawShapeInternal(outline, canvas, paint, x, center, dir)

fun drawWithBrush(paint: Paint, brush: Brush?, alpha: Float, size: Size, block: () -> Unit) =
    applyBrush(paint, brush, alpha, size, block)

fun applyDrawStyle(paint: Paint, value: DrawStyle) = applyDrawStyleInternal(paint, value)
