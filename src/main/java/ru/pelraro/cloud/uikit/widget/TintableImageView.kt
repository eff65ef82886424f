/*
 * An image view that tints its drawable from a color state list attribute. The list is read once
 * at construction. applyTint picks the color for the current drawable state and sets it as a color
 * filter, and drawableStateChanged repeats this when the list varies by state, such as pressed or
 * selected.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import uikit.StyleableAttrs

class TintableImageView : AppCompatImageView {
    private var tintList: ColorStateList? = null

    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initAttributes(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed as the default style attribute, so a theme-provided style can supply
        // the tint when the layout does not.
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.TINTABLE_ATTRS, defStyle, 0)
        tintList = array.getColorStateList(StyleableAttrs.TINT_COLOR)
        array.recycle()
        applyTint()
    }

    private fun applyTint() {
        tintList?.apply {
            // A state with no matching entry yields transparent. The single-int setColorFilter
            // uses SRC_ATOP, so a transparent color leaves the image unchanged and any other color
            // replaces its visible pixels.
            setColorFilter(getColorForState(drawableState, Color.TRANSPARENT))
            invalidate()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Tint is recomputed only for stateful lists; a non-stateful tint is applied once at init
        // and not here.
        if (tintList?.isStateful == true) {
            applyTint()
        }
    }


}
