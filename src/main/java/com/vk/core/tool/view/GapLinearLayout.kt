/*
 * A LinearLayout that holds a gap in pixels, read from a styled attribute with 0 as the default;
 * changing gap requests a new layout. Both measuring and layout wrap the framework pass between
 * AppBaseActivity.applyGap and AppBaseActivity.removeGap. Both calls receive the same gap and
 * orientation, so the gap is in place only while super runs.
 */
package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import res.ids.attr.StyleableIds

open class GapLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var gap: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.gapLinearLayout, defStyleAttr, 0).apply {
            gap = getDimensionPixelOffset(StyleableIds.gapLinearLayoutGap, gap)
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The values are captured first, so removeGap gets exactly the arguments applyGap got even
        // if gap or orientation change during the pass.
        val savedGap = gap
        val savedOrientation = orientation
        AppBaseActivity.applyGap(this, savedGap, savedOrientation)
        super.onLayout(changed, l, t, r, b)
        AppBaseActivity.removeGap(this, savedGap, savedOrientation)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val savedGap = gap
        val savedOrientation = orientation
        AppBaseActivity.applyGap(this, savedGap, savedOrientation)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        AppBaseActivity.removeGap(this, savedGap, savedOrientation)
    }
}
