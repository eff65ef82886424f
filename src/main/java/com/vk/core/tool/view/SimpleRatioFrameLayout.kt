/*
 * A FrameLayout that forces one dimension from the other through ratio, with orientation choosing
 * which one is derived, and that caps the incoming width at maxWidth first. Only ratio and
 * orientation are read from styled attributes. Any change to the three properties requests a new
 * layout.
 */
package com.vk.core.tool.view

import viewres.BlurViewAttrs
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SimpleRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var ratio: Float = 0f
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    var orientation = VERTICAL
        set(value) {
            if (value == HORIZONTAL || value == VERTICAL) {
                field = value
                requestLayout()
            }
        }

    /**
     * The default of Int.MAX_VALUE means no cap; the value can only be set from code.
     */
    var maxWidth = Int.MAX_VALUE
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, BlurViewAttrs.simpleRatioFrameLayout)
        ratio = array.getFloat(BlurViewAttrs.simpleRatioFrameLayoutRatio, ratio)
        orientation = array.getInt(BlurViewAttrs.simpleRatioFrameLayoutOrientation, orientation)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0) {
            var w = widthMeasureSpec
            var h = heightMeasureSpec

            // The cap turns the width spec into an exact one. With maxWidth 400 and an incoming
            // width of 600, the width becomes exactly 400, and in HORIZONTAL with ratio 2 the
            // height becomes exactly 200.
            if (MeasureSpec.getSize(w) > maxWidth) {
                w = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
            }

            when (orientation) {
                HORIZONTAL -> h = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(w) / ratio).toInt(), MeasureSpec.EXACTLY)
                // In VERTICAL the width spec, capped or not, is replaced by height / ratio, so the
                // cap does not limit the width in this mode.
                VERTICAL -> w = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(h) / ratio).toInt(), MeasureSpec.EXACTLY)
            }
            super.onMeasure(w, h)
        } else {
            // When ratio is 0 or less, both the ratio and maxWidth are skipped.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private const val HORIZONTAL = 0
        private const val VERTICAL = 1
    }
}
