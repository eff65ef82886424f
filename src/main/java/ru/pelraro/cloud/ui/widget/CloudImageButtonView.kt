/*
 * Frame that centers a single image whose drawable and square size come from XML attributes. When
 * built without attrs, it stays empty.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import res.StyleableAttributes

class CloudImageButtonView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        val buttonImageView = ImageView(context)

        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableAttributes.CloudImageButtonView).apply {
                // Index 0 is the icon and index 1 the size; a missing icon leaves -1 as the
                // resource id.
                val srcIcon = getResourceId(0, -1)
                // Without a size attribute the value is WRAP_CONTENT, which is used for both width
                // and height.
                val dimen = getDimensionPixelSize(
                    1,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Recycling here is fine because both values were already copied out.
                recycle()

                val params = FrameLayout.LayoutParams(dimen, dimen).apply {
                    // The gravity centers the image within this frame.
                    gravity = Gravity.CENTER
                }

                buttonImageView.setImageResource(srcIcon)

                addView(buttonImageView, params)
            }
        }
    }
}
