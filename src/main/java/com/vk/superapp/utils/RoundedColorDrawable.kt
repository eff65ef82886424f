/*
 * Draws a solid-color rectangle over the drawable's bounds, optionally with rounded corners. The
 * fill color and the drawable alpha are stored separately and merged into the paint color lazily
 * in draw. A dirty flag, raised by setFillColor and setAlpha, guards that merge.
 */
package com.vk.superapp.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

open class RoundedColorDrawable() : Drawable() {
    private var fillColor: Int = 0
    private var alphaValue: Int = 0
    private var cornerRadius = 0f
    private val paint = Paint()
    private val rect = RectF()
    /**
     * This is true when paint.color must be recomputed; a change of corner radius does not set it,
     * because draw reads the radius directly.
     */
    private var dirty = true

    init {
        paint.apply {
            isAntiAlias = true
            isDither = true
        }

        setFillColor(Color.BLACK)
        setAlpha(255)
        setCornerRadius(0)
    }

    constructor(color: Int, cornerRadius: Int) : this() {
        setFillColor(color)
        setCornerRadius(cornerRadius)
    }

    fun setFillColor(color: Int) {
        fillColor = color
        dirty = true
        invalidateSelf()
    }

    fun setCornerRadius(radius: Int) {
        this.cornerRadius = radius.toFloat()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Empty or inverted bounds draw nothing.
        if (rect.right <= rect.left || rect.bottom <= rect.top) return

        if (dirty) {
            // The color's own alpha is multiplied by the drawable alpha: a fill alpha of 128 with
            // setAlpha(128) gives 128 × 128/255 ≈ 64.25, which is truncated to 64.
            val alpha = Color.alpha(fillColor).times(alphaValue.div(255f)).toInt()
            val red = Color.red(fillColor)
            val green = Color.green(fillColor)
            val blue = Color.blue(fillColor)

            paint.color = Color.argb(alpha, red, green, blue)
            dirty = false
        }

        if (cornerRadius == 0f) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alphaValue = alpha
        this.dirty = true
        invalidateSelf()
    }

    /**
     * The drawable is reported as translucent whatever its fill alpha is.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
