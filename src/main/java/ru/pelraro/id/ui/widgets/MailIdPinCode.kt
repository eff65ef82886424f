/*
 * Draws a fixed-length digit entry as an EditText laid over a TextView of placeholder dots, both
 * given the same typeface, size and letter spacing so each dot sits where a digit will appear.
 * PinTextWatcher rebuilds the dots after every change and then notifies the listeners with the
 * current text. The length must be set after construction, through length or followed by setup, to
 * install the input limit and draw the dots. Text and saved state go through the EditText, so
 * restoring state also fires the listeners.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.res.ids2.StyleableConstants

class MailIdPinCode: FrameLayout {
    lateinit var editText: EditText
        private set
    private lateinit var textView: TextView
    private var placeholderColor = -1

    private var textColor = -1

    private var textSize = -1

    private val watcher = PinTextWatcher()
    /**
     * Replaces all input filters with a single length limit and redraws the dots at once, without
     * waiting for an edit.
     */
    var length: Int = 0
        set(value) {
            field = value
            editText.filters = arrayOf(InputFilter.LengthFilter(value))
            watcher.afterTextChanged(editText.text)
        }

    var text: String?
        get() {
            return editText.text?.toString()
        }
        set(value) {
            editText.setText(value)
        }

    constructor(context: Context) : super(context) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Letter spacing is added to the view's current value, so styling the same view twice widens
     * it twice.
     */
    private fun styleTextView(view: TextView, fontFamilyTypeface: Typeface, textSize: Int, color: Int) {
        view.letterSpacing = view.letterSpacing + 0.2f
        view.typeface = fontFamilyTypeface
        view.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        view.setTextColor(color)
        view.gravity = Gravity.CENTER_VERTICAL
        view.background = null
        view.setPadding(0, 0, 0, 0)
    }

    fun focusEditText() {
        editText.requestFocus()
    }

    /**
     * Builds the input for the current [length]: applies the length limit and redraws the
     * placeholder dots.
     */
    fun setup() {
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        watcher.afterTextChanged(editText.text)
    }

    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        var fontFamilyTypeface: Typeface = Typeface.MONOSPACE
        val styleArray = context.obtainStyledAttributes(attrs, StyleableConstants.pinCodeAttrs, defStyle, 0)
        placeholderColor = styleArray.getColor(StyleableConstants.pinCodePlaceholderColor, Color.GRAY)
        textColor = styleArray.getColor(StyleableConstants.pinCodeTextColor, Color.BLACK)
        // Missing attributes give gray dots, black text and an 80 px text size; a null result from
        // Typeface.create falls back to MONOSPACE.
        textSize = styleArray.getDimensionPixelSize(StyleableConstants.pinCodeTextSize, 80)
        val fontFamilyName = styleArray.getString(StyleableConstants.pinCodeFontFamily)
        if (fontFamilyName != null) {
            fontFamilyTypeface = Typeface.create(fontFamilyName, Typeface.BOLD) ?: Typeface.MONOSPACE
        }
        styleArray.recycle()

        // Inside apply a bare textSize would resolve to the EditText's own text size, so the outer
        // field is named explicitly.
        editText = EditText(context).apply { styleTextView(this, fontFamilyTypeface, this@MailIdPinCode.textSize, textColor) }
        // The enabled state shows textColor; any other state matches the wildcard and shows
        // placeholderColor, so disabled digits take the dot color.
        editText.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled), StateSet.WILD_CARD),
                intArrayOf(textColor, placeholderColor)))

        textView = TextView(context).apply {
            styleTextView(this, fontFamilyTypeface, this@MailIdPinCode.textSize, placeholderColor)
            // Here textSize is the TextView's own size, just set to the same pixel value; with the
            // default 80 px the dots are lifted by about 26.7 px.
            translationY = -(textSize / 3).toFloat()
        }
        addView(textView)
        addView(editText)

        editText.setOnClickListener {  }
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.addTextChangedListener(watcher)
        // During construction length is still 0, so the dots are first drawn by the length setter
        // or setup.
        if (length > 0) {
            watcher.afterTextChanged(editText.text)
        }
    }

    private val listeners: ArrayList<(String) -> Unit> = ArrayList()
    private inner class PinTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // With length 4 and text "12" the dots read two spaces then two dots; padEnd never
        // truncates, so text at or past the length gives only spaces.
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // Blank for each entered digit, dots for the remaining ones
                textView.text = s.map { ' ' }.joinToString("").padEnd(length, '.')
                for (listener in listeners) {
                    listener.invoke(text ?: "")
                }
            }
        }

    }

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Disabling also sets TYPE_NULL, so no keyboard input type is offered; enabling restores
     * number input.
     */
    override fun setEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
        editText.inputType = if (enabled) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_NULL
            }
    }

    /**
     * A state that is not a SavedState throws ClassCastException. Setting text runs the watcher,
     * so the dots are redrawn and the listeners fire with the restored text.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val s = state as SavedState
        super.onRestoreInstanceState(s.getSuperState())
        this.text = s.getText()
    }

    override fun onSaveInstanceState(): Parcelable {
        val s = super.onSaveInstanceState()
        val ss = SavedState(s)
        ss.setText(this.text)
        return ss
    }

    /**
     * Carries only the entered text on top of the superclass state; the parcel constructor reads
     * fields in the same order writeToParcel writes them.
     */
    private class SavedState : View.BaseSavedState {
        private var text: String? = null

        constructor(superState: Parcelable?) : super(superState)

        public constructor(source: Parcel) : super(source) {
            text = source.readString()
        }

        fun getText(): String? {
            return text
        }

        fun setText(a: String?) {
            text = a
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
