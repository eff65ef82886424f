package app.lordevio.ui.widget.seeker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A horizontal slider for a value in [0..1]: a track with a round thumb that follows the finger. */
open class CommonSeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var value: Float = 0f
        set(v) {
            field = v.coerceIn(0f, 1f)
            invalidate()
        }

    private var onSeek: ((Float) -> Unit)? = null
    protected val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        style = Paint.Style.STROKE
    }
    private val density = resources.displayMetrics.density
    protected val thumbRadius = 10 * density
    protected val trackLeft get() = paddingLeft + thumbRadius
    protected val trackRight get() = width - paddingRight - thumbRadius

    fun setOnSeekListener(listener: (Float) -> Unit) {
        onSeek = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = (2 * thumbRadius + 4 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    protected open fun drawTrack(canvas: Canvas, cy: Float) {
        canvas.drawRoundRect(trackLeft, cy - 2 * density, trackRight, cy + 2 * density, 2 * density, 2 * density, trackPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = (paddingTop + height - paddingBottom) / 2f
        drawTrack(canvas, cy)
        val cx = trackLeft + (trackRight - trackLeft) * value
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint)
        thumbBorder.strokeWidth = density
        canvas.drawCircle(cx, cy, thumbRadius, thumbBorder)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val width = trackRight - trackLeft
                value = if (width > 0) (event.x - trackLeft) / width else 0f
                onValueChanged(value)
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    protected open fun onValueChanged(value: Float) {
        onSeek?.invoke(value)
    }
}
