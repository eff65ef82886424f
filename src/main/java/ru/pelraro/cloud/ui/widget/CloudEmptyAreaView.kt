/*
 * Placeholder for an empty list that inflates a fixed layout and sets its image and optional text.
 * Both come from two resource-id attributes read once during construction.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import res.StyleableAttributes
import ru.pelraro.cloud.R

class CloudEmptyAreaView : FrameLayout {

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

        // The icon attribute should be set: when it is absent, -1 is passed on as the resource id
        // below. Without the text attribute the text is left unset.
        var icResId = -1
        var textResId = -1

        attrs?.let {
            // In the StyleableAttributes array, index 0 is the icon and index 1 is the text.
            context.obtainStyledAttributes(attrs, StyleableAttributes.CloudEmptyAreaView).apply {
                icResId = getResourceId(0, -1)
                textResId = getResourceId(1, -1)
                recycle()
            }
        }

        LayoutInflater
            .from(context)
            .inflate(R.layout.view_list_empty, this, false)
            .apply {

                findViewById<ImageView>(R.id.empty_view_list_image).setImageResource(icResId)
                // The text id is applied only when the attribute resolved to a resource.
                if (textResId != -1) findViewById<TextView>(R.id.empty_view_text).setText(textResId)

                // Here this is the inflated view, while addView resolves to this FrameLayout
                // because View has no addView.
                addView(this)
            }
    }
}
