package ru.pelraro.cloud.stories.ui.views.segmented_progress_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Story progress: one segment per story element, drawn side by side. Segments before the current
 * one are full, the current one is filled by its progress (0..1), later ones are empty.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0xFF, 0xFF, 0xFF) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private val gap = 4 * resources.displayMetrics.density

    private var segmentsCount = 1
    private var currentIndex = 0
    private var currentProgress = 0f

    fun initSegments(progress: Float, count: Int, index: Int) {
        segmentsCount = count.coerceAtLeast(1)
        currentIndex = index.coerceIn(0, segmentsCount - 1)
        currentProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setProgress(percent: Float, maxSegmentsCount: Int, indexOf: Int) = initSegments(percent, maxSegmentsCount, indexOf)

    fun updateProgress(percent: Float) {
        currentProgress = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = (height - paddingTop - paddingBottom).toFloat()
        val w = (width - paddingLeft - paddingRight).toFloat()
        if (h <= 0 || w <= 0) return
        val segmentWidth = (w - gap * (segmentsCount - 1)) / segmentsCount
        val radius = h / 2
        val top = paddingTop.toFloat()
        for (i in 0 until segmentsCount) {
            val left = paddingLeft + i * (segmentWidth + gap)
            rect.set(left, top, left + segmentWidth, top + h)
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
            val fill = when {
                i < currentIndex -> 1f
                i == currentIndex -> currentProgress
                else -> 0f
            }
            if (fill > 0f) {
                rect.right = left + segmentWidth * fill
                canvas.drawRoundRect(rect, radius, radius, progressPaint)
            }
        }
    }
}
