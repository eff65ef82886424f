/*
 * Draws one node of a vertical status branch: an optional line from the top edge down to the
 * marker, a marker chosen by pointType, and an optional line from the marker to the bottom edge.
 * The textSizeSp setter scales all of the geometry: radius, stem length, centre and stroke widths.
 * marginTopDp shifts the centre down. Until textSizeSp is assigned, radius and stroke widths stay
 * 0. Setting either property, or pointType, invalidates the view.
 */
package ru.pelraro.ui.view.statusesBranch

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.roundToInt
import ru.pelraro.ui.utils.sp

class StatusBranchPointView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr){

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var stemLength = 0f
    /**
     * The gap between the centre and where the connecting lines stop, measured in radii or stem
     * lengths.
     */
    private val lineScale = 2.3f
    private var dashEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private val dashPaint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    var pointType: PointType = PointType.CircleType()
        set(value) {
            field = value
            invalidate()
        }

    var textSizeSp: Int = 0
        set(value) {
            field = value.sp.roundToInt()
            radius = field * 0.3f
            stemLength = field * 0.15f
            centerX = radius * lineScale
            centerY = radius * 2.2f + marginTopDp * resources.displayMetrics.density
            val stroke = field * 0.32f
            fillPaint.strokeWidth = stroke
            val aaStroke = stroke * 0.5f
            strokePaint.strokeWidth = aaStroke
            dashPaint.strokeWidth = aaStroke
            val size = 0.8f * stroke
            // A phase equal to one dash length starts the pattern on a gap.
            dashEffect = DashPathEffect(floatArrayOf(size, size), size)
            dashPaint.pathEffect = dashEffect
            invalidate()
        }

    var marginTopDp: Int = 0
        set(value) {
            field = value
            // Uses the current radius, so a later textSizeSp call recomputes this value again.
            centerY = radius * 2.2f + marginTopDp * resources.displayMetrics.density
            invalidate()
        }

    init {
        centerX = radius * 2.3f
    }

    /**
     * For CircleType with radius 12, the top line ends 27.6 px above the centre, and the bottom
     * line starts 27.6 px below it.
     */
    override fun onDraw(canvas: Canvas) {
        pointType.topLineColor?.let {
            strokePaint.color = it
            when (pointType) {
                is PointType.DotType -> {
                    canvas.drawLine(centerX, 0f, centerX,centerY - lineScale * stemLength, strokePaint)
                }
                is PointType.CircleType, is PointType.LineType -> {
                    canvas.drawLine(centerX, 0f, centerX, centerY - lineScale * radius, strokePaint)
                }
            }
        }
        when (val current = pointType) {
            is PointType.CircleType -> {
                fillPaint.color = current.midElementColor
                // fillPaint uses the STROKE style, so this draws a ring with the thick stroke
                // width.
                canvas.drawCircle(centerX, centerY, radius, fillPaint)
            }
            is PointType.LineType -> {
                dashPaint.color = current.midElementColor
                // It spans exactly the gap left by the top and bottom lines, so the dashes join
                // both of them.
                canvas.drawLine(centerX, centerY - lineScale * radius, centerX, centerY + radius * lineScale, dashPaint)
            }
            is PointType.DotType -> {
                fillPaint.color = current.midElementColor
                // With a stroke style and a round cap, the point is drawn as a round dot whose
                // diameter is the stroke width.
                canvas.drawPoint(centerX, centerY, fillPaint)
            }
        }
        pointType.bottomLineColor?.let {
            strokePaint.color = it
            when (pointType) {
                is PointType.DotType -> {
                    // DotType lines stop lineScale stem lengths from the centre, which is closer
                    // than for the other marker types.
                    canvas.drawLine(centerX, centerY + lineScale * stemLength, centerX, height.toFloat(), strokePaint)
                }
                is PointType.CircleType, is PointType.LineType -> {
                    canvas.drawLine(centerX, centerY + lineScale * radius, centerX, height.toFloat(), strokePaint)
                }
            }
        }
    }
}
