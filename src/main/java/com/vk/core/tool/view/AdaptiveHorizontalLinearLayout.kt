package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A horizontal [LinearLayout] whose children say through [LayoutParams.adaptivity] whether they
 * keep their own width or take the width the others leave.
 */
open class AdaptiveHorizontalLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    class LayoutParams : LinearLayout.LayoutParams {

        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: LinearLayout.LayoutParams) : super(source)

        /** [Adaptivity.GROW_SHRINK]: the child fills the width left by the others, growing or shrinking. */
        var adaptivity: Adaptivity = Adaptivity.NONE
            set(value) {
                if (value == Adaptivity.GROW_SHRINK) {
                    width = 0
                    weight = 1f
                } else if (field == Adaptivity.GROW_SHRINK) {
                    width = WRAP_CONTENT
                    weight = 0f
                }
                field = value
            }

        enum class Adaptivity { NONE, GROW_SHRINK }
    }
}
