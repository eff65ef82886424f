/*
 * Frame layout forced to be square by its width spec.
 */
package ru.pelraro.components.phonegallerybrowser.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the width spec in both directions. The layout then takes the
        // width spec size for both sides, whatever the spec mode.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val dimen = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(dimen, dimen)
    }
}
