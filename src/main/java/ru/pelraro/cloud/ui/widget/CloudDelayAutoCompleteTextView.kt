/*
 * Autocomplete text field that opens its suggestion dropdown 300 ms after each request rather than
 * at once.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import ru.pelraro.cloud.R

internal class CloudDelayAutoCompleteTextView : AppCompatAutoCompleteTextView {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, R.attr.autoCompleteTextViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Each call posts a separate delayed show, and shows still pending are not cancelled.
     */
    override fun showDropDown() {
        handler.postDelayed({ super.showDropDown() }, 300)
    }
}
