/*
 * Draws a horizontal stacked bar in which each ChartEntry takes a share of the view width equal to
 * value divided by total, with an optional title below the bar and one legend row per entry under
 * that. onMeasure takes the width from the parent and builds the height from the bar, title and
 * legend heights. onSizeChanged then derives the corner radii and text baselines that onDraw
 * reads, so drawing depends on a size change having happened first. The single fill paint is
 * recoloured for every bar section and every legend circle.
 */
package ru.pelraro.ui.view.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.res.ResourcesCompat
import app.chart.ChartEntry
import DatePickerResources.ChartStyleable
import DatePickerResources.DefaultResources

@SuppressLint("ViewConstructor")
class LinearChartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Sizes in dp; each is turned into pixels once, when the fields below are initialised.
     */
    private companion object {
        private const val TITLE_TOP_MARGIN = 6
        private const val LEGEND_TEXT_TOP_OFFSET = 10
        private const val BETWEEN_LEGEND_ROWS_HEIGHT = 10
        private const val LEGEND_BOTTOM_PADDING = 4
        private const val LEGEND_COLOR_CIRCLE_X = 10
        private const val LEGEND_COLOR_CIRCLE_RADIUS = 4
    }

    /**
     * Divisor for every entry's value: with value 25, total 100 and a 400 px width, that section
     * is 100 px wide.
     */
    private var total: Float = 0F

    /**
     * When null, no title is drawn and measureTitleHeight adds nothing.
     */
    private var description: String? = null

    @ColorInt
    private var titleColor: Int = Color.WHITE
    @ColorInt
    private var legendColor: Int = Color.WHITE

    @Px
    private var legendTextStart: Int = LEGEND_COLOR_CIRCLE_X.dpToPx()

    @Px
    private var barHeight: Float = 0F

    @Px
    private var titleTopMargin = TITLE_TOP_MARGIN.dpToPx()
    @Px
    private var legendTextOffset = LEGEND_TEXT_TOP_OFFSET.dpToPx()
    @Px
    private var legendTextSpacing = BETWEEN_LEGEND_ROWS_HEIGHT.dpToPx()
    @Px
    private var legendBottomPadding = LEGEND_BOTTOM_PADDING.dpToPx()
    @Px
    private var legendColorCircleRadius = LEGEND_COLOR_CIRCLE_RADIUS.dpToPx()

    private val rect = RectF()
    private val path = Path()

    /**
     * textY is the title baseline and legendTextY the first legend baseline; both are set in
     * onSizeChanged.
     */
    private var textY: Float = 0F
    private var legendTextY: Float = 0F

    /**
     * barHeight is still 0 at this point, so both radii stay 0 until onSizeChanged recomputes
     * them.
     */
    private var cornerRadius: Float = barHeight / 2F
    private var arcRadius: Float = cornerRadius / 2f

    private val paint: Paint
    private val legendPaint: Paint
    private val titlePaint: Paint

    private var legendTypeface: Typeface?
    private var titleTypeface: Typeface?

    private var titleSize = 0f
    private var legendTextSize = 0f

    /**
     * List order is the left-to-right order of the bar and the top-to-bottom order of the legend.
     */
    private val sections: List<ChartEntry> = ArrayList()

    init {
        // The attributes are read here and then released by recycle, so every read must come
        // before that call.
        val resources = context.obtainStyledAttributes(attrs, ChartStyleable.ChartStyleable, defStyleAttr, 0)
        titleColor = resources.getColor(ChartStyleable.ChartStyleable_chart_titleTextColor, Color.WHITE)
        legendColor = resources.getColor(ChartStyleable.ChartStyleable_chart_legendTextColor, Color.WHITE)
        titleTypeface = ResourcesCompat.getFont(
                context,
                resources.getResourceId(
                        ChartStyleable.ChartStyleable_chart_titleTypeface,
                        DefaultResources.defaultFont
                )
        )
        legendTypeface = ResourcesCompat.getFont(
                context,
                resources.getResourceId(
                        ChartStyleable.ChartStyleable_chart_legendTypeface,
                        DefaultResources.defaultFont
                )
        )
        // getDimension returns pixels, so the 16F fallbacks are raw pixels, not sp.
        titleSize = resources.getDimension(ChartStyleable.ChartStyleable_chart_titleTextSize, 16F)
        legendTextSize = resources.getDimension(ChartStyleable.ChartStyleable_chart_legendTextSize, 16F)
        // With the default of 0 the bar has no height, and the title and legend move up to the
        // top.
        barHeight = resources.getDimension(ChartStyleable.ChartStyleable_chart_barHeight, 0F)
        resources.recycle()

        paint = Paint()
        legendPaint = Paint().apply {
            typeface = legendTypeface
            textSize = legendTextSize
            color = legendColor
        }
        titlePaint = Paint().apply {
            typeface = titleTypeface
            textSize = titleSize
            color = titleColor
        }
    }

    private fun measureTitleHeight(): Int {
        return if (description != null) {
            (titleTopMargin + titleSize).toInt()
        } else {
            0
        }
    }

    /**
     * Example at density 1 with three sections: 10 + 3 × (16 + 10) + 4 = 92 px.
     */
    private fun measureLegendHeight(): Int = (legendTextOffset +
            (sections.size * (legendTextSize + legendTextSpacing)) +
            legendBottomPadding).toInt()

    // The scaled value is truncated to a whole number of pixels.
    private fun Int.dpToPx(): Int {
        // Example: 6 dp at density 2.625 gives 15.75, stored as 15 px.
        val scale = resources.displayMetrics.density
        return (this * scale).toInt()
    }

    private fun drawFirstSection(start: Float, width: Float, canvas: Canvas) {
        rect.set(start, 0f, start + width, barHeight)
        // Both corner radii equal barHeight, so both ends of the first section are rounded.
        canvas.drawRoundRect(rect, barHeight, barHeight, paint)
    }

    private fun Canvas.drawTitle(text: String) {
        drawText(text, 0F, textY, titlePaint)
    }

    /**
     * Traces a segment with a convex right cap and a concave left notch into which the previous
     * section's rounded end fits. With barHeight 20, cornerRadius is 10 and arcRadius is 5. The
     * top edge runs to right − 10. The right arc uses a rect 20 px wide, from the top through the
     * rightmost point to the bottom. The bottom edge returns to start + 5. The left arc, in a rect
     * 10 px wide, sweeps backwards through start + 10 and meets the starting point.
     */
    private fun Canvas.drawMiddleSection(start: Float, width: Float) {
        val right = start + width
        val rightOuter = right - cornerRadius * 2F

        val leftInner = start + arcRadius * 2f
        val rightInner = start + arcRadius

        val bottom = barHeight

        path.reset()
        path.moveTo(start + arcRadius, 0F)
        path.lineTo(right - cornerRadius, 0F)
        rect.set(rightOuter, 0F, right, bottom)
        path.arcTo(rect, -90F, 180F)

        path.lineTo(rightInner, bottom)

        rect.set(start, 0F, leftInner, bottom)
        path.arcTo(rect, 90F, -180F)

        path.close()
        drawPath(path, paint)
    }

    private fun Canvas.drawLegend() {
        // A local copy, so the field keeps the first-row baseline for the next draw.
        var legendTextY = legendTextY
        for (section in sections) {
            this@LinearChartView.paint.color = section.color
            // The circle's centre sits half a radius below the row baseline; that half uses
            // integer division.
            drawCircle(legendColorCircleRadius.toFloat(), legendTextY + legendColorCircleRadius / 2, legendColorCircleRadius.toFloat(), this@LinearChartView.paint)
            drawText(section.title, (legendColorCircleRadius * 2 + legendTextStart).toFloat(), legendTextY + legendTextOffset, legendPaint)
            // Right-aligned by subtracting the measured text width from the view width.
            drawText(section.textRight, this@LinearChartView.width.toFloat() - legendPaint.measureText(section.textRight), legendTextY + legendTextOffset, legendPaint)
            // The next row starts one text offset plus one text size lower.
            legendTextY += (legendTextOffset + legendTextSize)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var lastX = 0f
        // lastX accumulates the widths, so the sections end at the full width when the values add
        // up to total.
        sections.forEachIndexed { index, it ->
            val length = it.value / total * width
            paint.color = it.color
            if (index == 0) {
                drawFirstSection(lastX, length, canvas)
            } else {
                canvas.drawMiddleSection(lastX, length)
            }
            lastX += length
        }
        // Drawn after the bars, with its baseline below the bar.
        description?.let {
            canvas.drawTitle(it)
        }
        canvas.drawLegend()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The height comes only from the content; heightMeasureSpec is not read.
        val measuredHeight = barHeight.toInt() + measureTitleHeight() + measureLegendHeight()
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cornerRadius = barHeight / 2F
        arcRadius = cornerRadius / 2f

        textY = barHeight + measureTitleHeight()
        // The first legend baseline sits one offset plus one text size below the title baseline.
        legendTextY = textY + legendTextOffset + legendTextSize
    }
}
