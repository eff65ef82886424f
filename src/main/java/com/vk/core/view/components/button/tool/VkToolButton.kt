package com.vk.core.view.components.button.tool

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A round tool button: an icon with an optional label to its right or below, coloured and sized
 * through [ToolButtonStyleSelector].
 */
open class VkToolButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Mode { Primary, Secondary, Tertiary, Outline }

    enum class Appearance { Accent, Neutral, Overlay }

    enum class Size { Small, Medium, Large }

    enum class TextPosition { None, Right, Bottom }

    private val style: ToolButtonStyle = ToolButtonStyleSelector()
    private val iconView = ImageView(context)
    private val textView = TextView(context)
    private val shape = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    var mode: Mode = Mode.Primary
        set(value) { field = value; applyStyle() }

    var appearance: Appearance = Appearance.Accent
        set(value) { field = value; applyStyle() }

    var size: Size = Size.Medium
        set(value) { field = value; applyStyle() }

    var textPosition: TextPosition = TextPosition.None
        set(value) { field = value; applyStyle() }

    var icon: Drawable?
        get() = iconView.drawable
        set(value) = iconView.setImageDrawable(value)

    var text: CharSequence?
        get() = textView.text
        set(value) { textView.text = value; applyStyle() }

    init {
        gravity = Gravity.CENTER
        addView(iconView)
        addView(textView)
        isClickable = true
        isFocusable = true
        applyStyle()
    }

    private fun applyStyle() {
        val colors = style.getColors(context, mode, appearance)
        val buttonSize = style.getButtonSize(context, size)
        val iconSize = style.getIconSize(context, size)
        shape.setColor(colors.backgroundColor)
        val borderColor = style.getBorderColor(context, mode, appearance)
        shape.setStroke(if (borderColor != null) style.getBorderWidth(context, false) else 0, borderColor ?: 0)
        val ripple = style.getRippleColor(context, mode, appearance)
        iconView.background = if (ripple != null) RippleDrawable(ColorStateList.valueOf(ripple), shape, null) else shape
        iconView.imageTintList = ColorStateList.valueOf(colors.iconColor)
        val padding = (buttonSize - iconSize) / 2
        iconView.layoutParams = LayoutParams(buttonSize, buttonSize)
        iconView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(colors.contentColor)
        orientation = if (textPosition == TextPosition.Bottom) VERTICAL else HORIZONTAL
        val showText = textPosition != TextPosition.None && !textView.text.isNullOrEmpty()
        textView.visibility = if (showText) VISIBLE else GONE
        val spacing = style.getTextSpacing(context, textPosition)
        textView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            if (textPosition == TextPosition.Bottom) topMargin = spacing else marginStart = spacing
        }
    }
}
