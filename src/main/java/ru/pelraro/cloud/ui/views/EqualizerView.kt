package ru.pelraro.cloud.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/** Three bars that rise and fall while the playlist row's track plays. */
class EqualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF005FF9.toInt() }
    private var animating = false
    private var startTime = 0L

    fun startAnimation() {
        if (!animating) {
            animating = true
            startTime = SystemClock.uptimeMillis()
            invalidate()
        }
    }

    fun stopAnimation() {
        animating = false
        invalidate()
    }

    /** Takes over the other view's animation state, so the bars go on from where they were. */
    fun syncWith(other: EqualizerView) {
        animating = other.animating
        startTime = other.startTime
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / 5f
        val time = if (animating) (SystemClock.uptimeMillis() - startTime) / 150.0 else 0.0
        for (i in 0 until 3) {
            val level = if (animating) 0.2f + 0.8f * abs(sin(time + i * 1.3)).toFloat() else 0.3f
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
        if (animating) postInvalidateOnAnimation()
    }
}
