/*
 * An EditText whose shorter constructors fall back to Defaults.mailIdEditTextStyle as the default
 * style attribute, so every constructor reaches applyAttributes through the three-argument one.
 */
package ru.pelraro.id.ui.widgets

import app.res.ids2.Defaults

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class MailIdEditText : EditText {

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, Defaults.mailIdEditTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr) {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    }
}
