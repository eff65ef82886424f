/*
 * Square form of the crop-and-rotate image view. Its height always equals the width resolved from
 * the measure spec, whatever the height spec asks for.
 */
package ru.pelraro.components.phonegallerybrowser.widget

import android.content.Context
import android.util.AttributeSet

class SquareImageView : CropCenterAndRotateImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int = getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val height = width
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val width = w
        // The superclass is told a height equal to w, so the h passed in is ignored.
        val height = w
        super.onSizeChanged(width, height, oldw, oldh)
    }
}
