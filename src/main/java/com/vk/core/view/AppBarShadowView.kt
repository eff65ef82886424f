package com.vk.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import ru.pelraro.cloud.R

/**
 * The strip under an app bar; draws a one-pixel separator line along its bottom edge unless the
 * separator is turned off.
 */
class AppBarShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var separatorAllowed = true

    /** The theme's separator colour; the common separator colour where the theme has none. */
    private val separatorPaint = Paint().apply {
        val value = TypedValue()
        color = when {
            !context.theme.resolveAttribute(R.attr.separatorDefault, value, true) -> context.getColor(R.color.separatorCommon)
            value.resourceId != 0 -> context.getColor(value.resourceId)
            else -> value.data
        }
    }

    fun setSeparatorAllowed(allowed: Boolean) {
        if (separatorAllowed == allowed) return
        separatorAllowed = allowed
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!separatorAllowed) return
        val bottom = height.toFloat()
        canvas.drawRect(0f, bottom - 1f, width.toFloat(), bottom, separatorPaint)
    }
}
