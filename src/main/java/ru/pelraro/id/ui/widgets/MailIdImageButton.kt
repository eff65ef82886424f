/*
 * Wraps one AppCompatImageView in a FrameLayout, centered, with the image resource and a square
 * size read from the styled attributes in StyleableConstants; the attributes are read and recycled
 * before the child is set up and added.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.res.ids2.StyleableConstants

class MailIdImageButton : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,  0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val image = AppCompatImageView(context)
        val styles = context.obtainStyledAttributes(attrs, StyleableConstants.imageButtonAttrs)
        // -1 marks an absent source, and the image is then left empty; an absent size gives
        // WRAP_CONTENT for both width and height.
        val drawable = styles.getResourceId(StyleableConstants.imageButtonSrc, -1)
        val size = styles.getDimensionPixelSize(StyleableConstants.imageButtonSize, LayoutParams.WRAP_CONTENT)
        styles.recycle()
        val pars = FrameLayout.LayoutParams(size, size)
        pars.gravity = Gravity.CENTER
        if (drawable != -1) image.setImageResource(drawable)
        addView(image, pars)
    }
}
