package app.lordevio.ui.widget.seeker

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

/** A slider over the [ColorRamp] palette; the listener gets the colour at the chosen value. */
class ColorSeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonSeekView(context, attrs, defStyleAttr) {

    private var onColor: ((Int) -> Unit)? = null

    fun setOnColorListener(listener: (Int) -> Unit) {
        onColor = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPaint.shader = LinearGradient(
            trackLeft, 0f, trackRight, 0f, ColorRamp.colors, ColorRamp.positions, Shader.TileMode.CLAMP
        )
    }

    override fun drawTrack(canvas: Canvas, cy: Float) {
        val half = thumbRadius / 2
        canvas.drawRoundRect(trackLeft, cy - half, trackRight, cy + half, half, half, trackPaint)
    }

    override fun onValueChanged(value: Float) {
        super.onValueChanged(value)
        onColor?.invoke(ColorRamp.colorAt(value))
    }
}
