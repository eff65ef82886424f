package com.vk.core.view.components.counter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils

/** A number in a pill, coloured by its [appearance] and [mode] and sized by its [size]. */
open class VkCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class Mode { Primary, Contrast, Tertiary }

    enum class Size { Small, Medium, Large }

    sealed interface CounterAppearance {
        enum class Appearance : CounterAppearance { Accent, Neutral, AccentGreen, AccentRed }

        enum class Priority : CounterAppearance { High, Medium, Low }

        class CustomAppearance(val textColor: Int, val backgroundColor: Int) : CounterAppearance
    }

    @set:JvmName("updateMode")
    var mode: Mode = Mode.Primary
        set(value) { field = value; applyStyle() }

    @set:JvmName("updateSize")
    var size: Size = Size.Medium
        set(value) { field = value; applyStyle() }

    @set:JvmName("updateAppearance")
    var appearance: CounterAppearance = CounterAppearance.Appearance.Accent
        set(value) { field = value; applyStyle() }

    /** The shown number; values above 99 read "99+". */
    var count: Int = 0
        set(value) {
            field = value
            text = if (value > 99) "99+" else value.toString()
        }

    private val shape = GradientDrawable()

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        background = shape
        applyStyle()
    }

    fun setMode(mode: Mode) { this.mode = mode }
    fun setSize(size: Size) { this.size = size }
    fun setAppearance(appearance: CounterAppearance) { this.appearance = appearance }

    fun setCounterWithoutAnimation(value: Int) {
        count = value
    }

    private fun applyStyle() {
        val density = resources.displayMetrics.density
        val height = when (size) {
            Size.Small -> 18
            Size.Medium -> 20
            Size.Large -> 24
        } * density
        minHeight = height.toInt()
        minWidth = height.toInt()
        val padding = (6 * density).toInt()
        setPadding(padding, 0, padding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, if (size == Size.Large) 14f else 12f)
        shape.cornerRadius = height / 2
        shape.setColor(CounterStyles.getBackgroundColor(context, mode, appearance))
        setTextColor(CounterStyles.getTextColor(context, mode, appearance))
    }

    companion object {
        /** The appearance a counter takes in a dark theme: the default one. */
        @JvmStatic
        fun darkThemeAppearance(): CounterAppearance = CounterAppearance.Appearance.Accent
    }
}

/** Colours and text styles of counters. */
object CounterStyles {

    private fun baseColor(appearance: VkCounter.CounterAppearance): Int = when (appearance) {
        VkCounter.CounterAppearance.Appearance.Accent -> 0xFF2688EB.toInt()
        VkCounter.CounterAppearance.Appearance.Neutral -> 0xFF99A2AD.toInt()
        VkCounter.CounterAppearance.Appearance.AccentGreen -> 0xFF4BB34B.toInt()
        VkCounter.CounterAppearance.Appearance.AccentRed -> 0xFFE64646.toInt()
        VkCounter.CounterAppearance.Priority.High -> 0xFFE64646.toInt()
        VkCounter.CounterAppearance.Priority.Medium -> 0xFF2688EB.toInt()
        VkCounter.CounterAppearance.Priority.Low -> 0xFF99A2AD.toInt()
        is VkCounter.CounterAppearance.CustomAppearance -> appearance.backgroundColor
    }

    fun getBackgroundColor(context: Context, mode: VkCounter.Mode, appearance: VkCounter.CounterAppearance): Int {
        val base = baseColor(appearance)
        return when (mode) {
            VkCounter.Mode.Primary -> base
            VkCounter.Mode.Contrast -> Color.WHITE
            VkCounter.Mode.Tertiary -> ColorUtils.setAlphaComponent(base, 0x1F)
        }
    }

    fun getTextColor(context: Context, mode: VkCounter.Mode, appearance: VkCounter.CounterAppearance): Int {
        if (appearance is VkCounter.CounterAppearance.CustomAppearance) return appearance.textColor
        return when (mode) {
            VkCounter.Mode.Primary -> Color.WHITE
            VkCounter.Mode.Contrast, VkCounter.Mode.Tertiary -> baseColor(appearance)
        }
    }

    /** Text appearance style of a counter of this size: the platform's small or medium text. */
    fun getTextAppearance(context: Context, mode: VkCounter.Mode, size: VkCounter.Size): Int = when (size) {
        VkCounter.Size.Small, VkCounter.Size.Medium -> android.R.style.TextAppearance_Material_Small
        VkCounter.Size.Large -> android.R.style.TextAppearance_Material_Medium
    }
}
