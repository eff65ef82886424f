package ru.pelraro.cloud.communications.tariffscreen.delete

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class InsetApplierView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    // Passes the insets to every child and returns the last child's result,
    // or the given insets when there are no children.
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Each child gets the original insets rather than what an earlier child returned, so
        // siblings don't consume insets from each other.
        var alternateInsets: WindowInsets? = null
        for (i in  0 until childCount) {
            alternateInsets = getChildAt(i).onApplyWindowInsets(insets)
        }
        // Throws if insets is null and there are no children.
        val result = alternateInsets ?: insets!!
        return result
    }
}
