/*
 * A frame holding two top-cropping image views that each fill it, built with the frame's own
 * attributes and style and given fixed ids. The secondary view is added after the primary, so it
 * is drawn over it wherever it has content.
 */
package ru.pelraro.ui.imageview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import DatePickerResources.IdRes

class ThemeImageView : FrameLayout {

    private val primaryImage: TopCropImageView
    private val secondaryImage: TopCropImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        primaryImage = TopCropImageView(context, attrs, defStyleAttr)
        primaryImage.id = IdRes.primary_image
        primaryImage.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        secondaryImage = TopCropImageView(context, attrs, defStyleAttr)
        secondaryImage.id = IdRes.secondary_image
        secondaryImage.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // Child order sets drawing order: whatever the secondary image shows covers the primary.
        addView(primaryImage)
        addView(secondaryImage)

        primaryImage.tag = null
        secondaryImage.tag = null
    }

    private companion object

}
