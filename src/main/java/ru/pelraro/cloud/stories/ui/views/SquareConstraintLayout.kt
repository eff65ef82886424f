package ru.pelraro.cloud.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Extension of [ConstraintLayout] which provides ability to draw itself in a square form.
 */
class SquareConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so children are measured as if the height
        // equalled the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec) // measured/layout width will be used for both dimensions
        val w = if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            measuredWidth
        } else {
            View.MeasureSpec.getSize(widthMeasureSpec)
        }
        // When the width spec has a size, it is used rather than the measured width, so a square
        // follows the spec even when super measured it smaller.
        setMeasuredDimension(w, w)
    }
}
