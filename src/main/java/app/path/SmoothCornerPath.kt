package app.path

import android.graphics.Path
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tan

/**
 * Adds a rounded rectangle with smoothed corners to a path.
 *
 * @param left left coordinate of the rect
 * @param top top coordinate of the rect
 * @param right right coordinate of the rect
 * @param bottom bottom coordinate of the rect
 * @param cornerRadius base corner radius in pixels
 * @param cornerSmoothing [0..1] Corner smoothing factor, limited by the rect size:
 *  * 0.0 = standard circular corners (plain [Path.addRoundRect])
 *  * 1.0 = fully smooth
 */
fun Path.addSmoothRoundRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Float,
    cornerSmoothing: Float
) {
    val width = right - left
    val height = bottom - top
    val centerX = left + width / 2f
    // The radius is capped at half the shorter side. For a 100x60 rect with radius 40, r becomes
    // 30.
    val r = minOf(cornerRadius, min(width / 2f, height / 2f))

    // A zero or negative radius yields a plain rectangle, starting at top centre like the smooth
    // contour.
    if (r <= 0f) {
        moveTo(centerX, top)
        lineTo(left, top)
        lineTo(left, bottom)
        lineTo(right, bottom)
        lineTo(right, top)
        close()
        return
    }

    // Гарантировать, что дуга не выйдет за границы прямоугольника
    val maxCurvature = ((min(width, height) / (r * 2f)) - 1f).coerceIn(0f, 1f)
    // The cap keeps p = (1 + smoothing) * r within half the shorter side. For 100x60 with r = 20,
    // maxCurvature = 60/40 - 1 = 0.5. When r already equals half the shorter side, smoothing
    // becomes 0 and the plain round rect is used.
    val smoothing = cornerSmoothing.coerceIn(0f, maxCurvature)

    // Чистый круглый угол
    if (smoothing == 0f) {
        addRoundRect(left, top, right, bottom, r, r, Path.Direction.CW)
        return
    }

    val leftoverPathProportion = 1f - smoothing
    // At full smoothing, the circular part of each corner is tilted by up to 45 degrees.
    val cornerAngle = (smoothing * (Math.PI / 4.0)).toFloat()

    // With smoothing 0.5 and r = 20, p = 30, so each straight edge loses 30px at each end instead
    // of 20.
    val p = (smoothing + 1f) * r          // отступ начала скругления от угла
    val cornerBulge = (r * (1f - cos(cornerAngle))).toFloat()
    val pathDrop = (r * (1f - sin(cornerAngle))).toFloat()
    val adjacentEdge =
        tan(cornerAngle / 2f) * r * cos(cornerAngle)
    // The remaining distance from p to the arc start is split into thirds to place the two
    // edge-side handles.
    val curvature = (p - pathDrop - adjacentEdge) / 3f

    // The arc left after smoothing spans (1 - smoothing) * 90 degrees; angle is a quarter of that
    // span.
    val angle = (leftoverPathProportion * (Math.PI / 2.0)).toFloat() / 4f
    val handle = p - 2f * curvature
    val innerHandle = p - curvature * 3f
    // 4/3 * tan(span/4) * r is the standard handle length for approximating a circular arc with
    // one cubic.
    val bezierSideL = 4f / 3f * tan(angle) * r

    val bezierSideX = cornerBulge + bezierSideL * sin(cornerAngle)
    val bezierSideY = pathDrop - bezierSideL * cos(cornerAngle)

    moveTo(centerX, top)                                   // начало в центре верхней стороны
    // Each corner is three cubics: an ease-in from the edge, the circular arc, and an ease-out
    // onto the next edge. The four corners mirror the same offsets.
    lineTo(left + p, top)                                   // до начала дуги верхнего-левого угла

    // кривые:   верхний-левый угол
    cubicTo(
        /* ctrlA */ left + handle, top, // отталкиваемся от верхней стороны
        /* ctrlB */ left + innerHandle, top,                // заходим на дугу
        /* end */ left + pathDrop, top + cornerBulge // конец кривой
    )
    cubicTo(
        /* ctrlA */ left + bezierSideY, top + bezierSideX,         // отталкиваемся от дуги
        /* ctrlB */ left + bezierSideX, top + bezierSideY,         // заходим на левую сторону
        /* end */ left + cornerBulge, top + pathDrop // конец кривой
    )
    cubicTo( // левый
        left,
        top + innerHandle,
        left,
        top + handle,
        left,
        top + p                      // левая сторона
    )
    // The straight part of the edge runs between the two corner offsets p, which the smoothing cap
    // keeps from crossing.
    lineTo(left, bottom - p)
    cubicTo(                                       // левый-нижний угол
        left,
        bottom - handle,
        left,
        bottom - innerHandle,
        left + cornerBulge,
        bottom - pathDrop
    )
    cubicTo(
        left + bezierSideX,
        bottom - bezierSideY,
        left + bezierSideY,
        bottom - bezierSideX,
        left + pathDrop,
        bottom - cornerBulge
    )
    cubicTo( // нижний
        left + innerHandle,
        bottom,
        left + handle,
        bottom,
        left + p,
        bottom
    )
    lineTo(right - p, bottom)
    cubicTo( // правый-нижний угол
        right - handle,
        bottom,
        right - innerHandle,
        bottom,
        right - pathDrop,
        bottom - cornerBulge
    )
    cubicTo(
        right - bezierSideY,
        bottom - bezierSideX,
        right - bezierSideX,
        bottom - bezierSideY,
        right - cornerBulge,
        bottom - pathDrop
    )
    cubicTo( // правый
        right,
        bottom - innerHandle,
        right,
        bottom - handle,
        right,
        bottom - p
    )
    lineTo(right, top + p)
    cubicTo( // верхний-правый угол
        right,
        top + handle,
        right,
        top + innerHandle,
        right - cornerBulge,
        top + pathDrop
    )
    cubicTo(
        right - bezierSideX,
        top + bezierSideY,
        right - bezierSideY,
        top + bezierSideX,
        right - pathDrop,
        top + cornerBulge
    )
    cubicTo( // верхний
        right - innerHandle,
        top,
        right - handle,
        top,
        right - p,
        top
    )
    // The contour ends at the top-centre start point before close, so close adds no extra segment.
    lineTo(centerX, top)                                    // возвращаемся в начальную точку
    close()                                                // замыкаем контур
}
