/*
 * A View that fills its padded area with color, as a plain or rounded rectangle. It reuses one
 * Paint and one RectF across draws. Setting color or cornerRadius invalidates the view.
 */
package com.vk.core.tool.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class SolidColorView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private val paint = Paint()
    private val rect = RectF()

    var color: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // Color 0 is fully transparent, so nothing is drawn.
        if (color == 0) {
            return
        }
        // The rectangle is the measured size minus the padding; for example, 100×40 with padding 8
        // on all sides gives 8,8 to 92,32.
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), measuredWidth - paddingRight.toFloat(), measuredHeight - paddingBottom.toFloat())
        // A radius of exactly 0 uses drawRect; any other value draws rounded corners with the same
        // radius on both axes.
        if (cornerRadius == 0f) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }
}
