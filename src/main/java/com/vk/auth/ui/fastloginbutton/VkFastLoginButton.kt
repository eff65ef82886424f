package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.pelraro.cloud.R

/**
 * The "sign in with VK" button: a rounded button with one line of action text and, when terms are
 * shown, a second line with the terms note. Clicks go to the listeners its owner sets.
 */
class VkFastLoginButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class ButtonStyle(val background: Int, val text: Int) {
        WHITE(Color.WHITE, Color.rgb(0x00, 0x77, 0xFF)),
        BLUE(Color.rgb(0x00, 0x77, 0xFF), Color.WHITE)
    }

    private val oneLine = TextView(context).apply {
        setText(R.string.vk_fast_login_button_text)
        gravity = Gravity.CENTER
    }
    private val secondLine = TextView(context).apply {
        setText(R.string.vk_fast_login_button_terms)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        visibility = View.GONE
    }
    private val shape = GradientDrawable()

    var buttonStyle: ButtonStyle = ButtonStyle.WHITE
        set(value) {
            field = value
            applyStyle()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        shape.cornerRadius = 8 * resources.displayMetrics.density
        background = shape
        addView(oneLine)
        addView(secondLine)
        applyStyle()
    }

    private fun applyStyle() {
        shape.setColor(buttonStyle.background)
        oneLine.setTextColor(buttonStyle.text)
        secondLine.setTextColor(buttonStyle.text)
    }

    fun setTermsAreShown(shown: Boolean) {
        secondLine.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** Text size of the action line, in pixels. */
    fun setOneLineTextSize(size: Float) {
        oneLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setOneLineTypeface(typeface: Typeface) {
        oneLine.typeface = typeface
    }

    fun setSecondLineTypeface(typeface: Typeface) {
        secondLine.typeface = typeface
    }

    fun setBackgroundCornerRadius(radius: Float) {
        shape.cornerRadius = radius
        invalidate()
    }
}
