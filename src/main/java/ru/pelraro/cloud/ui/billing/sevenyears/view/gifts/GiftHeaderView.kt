/*
 * A card-style header view that inflates a layout containing one TextView and shows either a raw
 * string or a string resource in it. Each of the four constructors runs the same setup: it
 * inflates the layout into this FrameLayout, turns off clipping of children and padding, sets a
 * white rounded background and applies 10f elevation. Both properties write straight through to
 * that TextView, so they can be set at any time after construction.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import ru.pelraro.cloud.R

class GiftHeaderView : FrameLayout {
    /**
     * The setter stores the value and then looks the TextView up by id on every assignment, so the
     * inflated layout must contain that id.
     */
    var text: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.seven_years_header_view_text).text = field
        }
    /**
     * The -1 initializer sets the backing field directly without running the setter, so the
     * TextView is never given -1. Any value assigned later goes to setText(Int) and must be a
     * valid string resource id.
     */
    var textId: Int = -1
        set(value) {
            field = value
            findViewById<TextView>(R.id.seven_years_header_view_text).setText(field)
        }

    constructor(context: Context) : super(context) {
        // The layout is attached to this view, which makes its TextView findable by findViewById
        // in the setters.
        LayoutInflater.from(context).inflate(R.layout.seven_years_gift_header_view, this, true)
        clipChildren = false
        clipToPadding = false
        setBackgroundResource(R.drawable.rounded_24dp_white)
        elevation = 10f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.seven_years_gift_header_view, this, true)
        clipChildren = false
        clipToPadding = false
        setBackgroundResource(R.drawable.rounded_24dp_white)
        elevation = 10f
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.seven_years_gift_header_view, this, true)
        clipChildren = false
        clipToPadding = false
        setBackgroundResource(R.drawable.rounded_24dp_white)
        elevation = 10f
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.seven_years_gift_header_view, this, true)
        clipChildren = false
        clipToPadding = false
        setBackgroundResource(R.drawable.rounded_24dp_white)
        elevation = 10f
    }

}
