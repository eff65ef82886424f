/*
 * Builds a phone input from two children stacked in a FrameLayout: a placeholder TextView
 * underneath and an EditText on top, both sized, padded and styled from the same attributes so
 * their text lines up. Callers push formatted state through phone, which writes the number, cursor
 * and placeholder into the views. Every edit then reaches the listeners registered with
 * addListener as the raw text and the selection end.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.res.ids2.Defaults
import app.res.ids2.StyleableConstants
import ru.pelraro.id.presentation.phone.PhoneInputFormatter

class MailIdPhoneField : FrameLayout {
    private lateinit var placeholderField: TextView
    lateinit var phoneField: EditText
        private set
    /**
     * Assigning null throws at the !! check. setText runs the text watcher synchronously, so
     * listeners see the new text before setSelection moves the cursor to cursorPosition.
     */
    internal var phone: PhoneInputFormatter.PhoneRepresentation? = null
        set(value) {
            field = value
            phoneField.setText(value!!.phoneNumber.toCharArray(), 0, value.phoneNumber.length)
            phoneField.setSelection(value.cursorPosition)
            if (value.placeholder.isNotEmpty()) {
                placeholderField.setText(value.placeholder)
                placeholderField.visibility = View.VISIBLE
            } else {
                placeholderField.visibility = View.INVISIBLE
            }
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        phoneField.setEnabled(enabled)
    }

    constructor(context: Context) : super(context) {
        init(context, null, Defaults.phoneFieldStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, Defaults.phoneFieldStyle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Values absent from both the attributes and the style fall back to a transparent
        // placeholder, zero text size and zero padding.
        val styleArray = context.obtainStyledAttributes(attrs, StyleableConstants.phoneFieldAttrs, defStyle, 0)
        val placeholderColor = styleArray.getColor(StyleableConstants.phoneFieldPlaceholderColor, Color.TRANSPARENT)
        val textColorList = styleArray.getColorStateList(StyleableConstants.phoneFieldTextColor)
        val textSize = styleArray.getDimension(StyleableConstants.phoneFieldTextSize, 0f)
        val paddingPx = styleArray.getDimension(StyleableConstants.phoneFieldPadding, 0f)
        styleArray.recycle()

        placeholderField = TextView(context).apply {
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            setLayoutParams(layoutParams)
            setTextColor(placeholderColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setBackground(null)
            // Both children get the same horizontal padding and no vertical padding, so the
            // placeholder and the entered text start at the same offset.
            paddingPx.toInt().let { setPadding(it, 0, it, 0) }
        }

        val paddingPimpl = paddingPx.toInt()
        phoneField = EditText(context).apply {
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            setLayoutParams(layoutParams)
            setTextColor(textColorList)
            addTextChangedListener(PhoneTextWatcher(this, placeholderField))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setBackground(null)
            setInputType(InputType.TYPE_CLASS_PHONE)
            setShadowLayer(extendedPaddingBottom.toFloat(), 0F, 0F, 0)
            setPadding(paddingPimpl, 0, paddingPimpl, 0)
        }

        // Adding order is drawing order: the EditText is added last, so it draws over the
        // placeholder.
        addView(placeholderField)
        addView(phoneField)
    }

    /**
     * Runs with the other property initializers before any constructor body, so the list exists
     * when init attaches the watcher.
     */
    private val listeners: ArrayList<(String, Int) -> Unit> = ArrayList()

    /**
     * Inner so it can read the outer listeners and phoneField; its constructor arguments are
     * stored but not read.
     */
    private inner class PhoneTextWatcher(
        @Suppress("unused")
        private val editText: EditText,
        @Suppress("unused")
        private val backText: TextView
    ) : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            for (listener in listeners) {
                listener.invoke(text.toString(), phoneField.selectionEnd)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Listeners run in registration order; a listener added twice is called twice per change.
     */
    fun addListener(listener: (String, Int) -> Unit) {
        listeners.add(listener)
    }
}
