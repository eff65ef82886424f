/*
 * A constraint Group that takes the given sizes as its measured size when both measure specs are
 * EXACTLY; for example, 200px by 50px exact gives a 200×50 result. Any other mode combination
 * falls back to the measurement of Group itself.
 */
package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Group

class NonZeroSizeConstraintGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Group(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val isMeasureExact =
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(
                heightMeasureSpec
            ) == MeasureSpec.EXACTLY
        if (isMeasureExact) {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
