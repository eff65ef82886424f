/*
 * Draws a child drawable scaled by separate x and y factors. Bounds are divided by the scale
 * before reaching the child, and draw multiplies them back through the canvas, so the child fills
 * the wrapper. Alpha, filter, opacity and animation calls go to the child.
 */
package app.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class ScaledDrawable(
    private val child: Drawable,
    private val scaleX: Float,
    private val scaleY: Float,
) : Drawable(),
    Animatable {
    constructor(child: Drawable, scale: Float) : this(child, scale, scale)

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        try {
            canvas.scale(scaleX, scaleY)
            child.draw(canvas)
        } finally {
            // Restoring in finally resets the canvas matrix even if the child throws.
            canvas.restoreToCount(save)
        }
    }

    /**
     * Example: bounds 0,0,200,100 at scale 2 give child bounds 0,0,100,50, which the canvas scale
     * draws back at 200 by 100.
     */
    override fun onBoundsChange(bounds: Rect) {
        child.setBounds(
            (bounds.left / scaleX).roundToInt(),
            (bounds.top / scaleY).roundToInt(),
            (bounds.right / scaleX).roundToInt(),
            (bounds.bottom / scaleY).roundToInt(),
        )
    }

    override fun setAlpha(alpha: Int) {
        child.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        child.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = child.opacity

    /**
     * -1 means no intrinsic size and is passed through unscaled.
     */
    override fun getIntrinsicWidth(): Int =
        if (child.intrinsicWidth == -1) {
            -1
        } else {
            (child.intrinsicWidth * scaleX).roundToInt()
        }

    override fun getIntrinsicHeight(): Int =
        if (child.intrinsicHeight == -1) {
            -1
        } else {
            (child.intrinsicHeight * scaleY).roundToInt()
        }

    override fun start() {
        if (child is Animatable) {
            child.start()
        }
    }

    override fun stop() {
        if (child is Animatable) {
            child.stop()
        }
    }

    override fun isRunning(): Boolean = (child is Animatable && child.isRunning)
}
