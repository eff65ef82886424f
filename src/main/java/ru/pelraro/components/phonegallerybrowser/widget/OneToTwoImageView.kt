/*
 * Image view kept twice as wide as it is high. The height is always half the width taken from the
 * measure spec, so width 300 gives height 150, and so does width 301.
 */
package ru.pelraro.components.phonegallerybrowser.widget

import android.content.Context
import android.util.AttributeSet

class OneToTwoImageView : CropCenterAndRotateImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int = getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val height = width / 2
        this.setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val width = w
        val height = w / 2
        // The height passed to the superclass is recomputed from w, and h is ignored.
        super.onSizeChanged(width, height, oldw, oldh)
    }
}
