/*
 * Shows a no-network block by inflating one of two layouts, light or dark. The choice comes from
 * an integer XML attribute, and the inflated layout is added as the single child.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import res.StyleableAttributes
import ru.pelraro.cloud.R

class CloudNoNetworkInfoBlockView : FrameLayout {
    private enum class StyleTypes {
        LIGHT,
        DARK
    }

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

        // The light layout is used when attrs is null or the attribute is unset, since getInt then
        // returns 0.
        var styleResId = R.layout.view_no_network_v2_light

        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableAttributes.CloudNoNetworkInfoBlockView).apply {
                val theme = getInt(0, 0)
                recycle()

                // The integer indexes the enum by declaration order, so 0 picks LIGHT and 1 picks
                // DARK.
                val types = StyleTypes.values()[theme]
                when (types) {
                    StyleTypes.LIGHT -> styleResId = R.layout.view_no_network_v2_light
                    StyleTypes.DARK -> styleResId = R.layout.view_no_network_v2_dark
                }
            }
        }

        LayoutInflater
            .from(context)
            .inflate(styleResId, this, false)
            .apply {
                addView(this)
            }

    }
}
