package com.vk.core.compose.component.defaults

import androidx.compose.ui.graphics.Color

/** The colours of a counter: a design, a priority, or custom colours. */
sealed interface CounterAppearance {

    enum class Design : CounterAppearance { Accent, AccentGreen, Neutral, AccentRed }

    enum class Priority : CounterAppearance { High, Medium, Low }

    /** [textColor] on [backgroundColor]. */
    class Custom(val textColor: Color, val backgroundColor: Color) : CounterAppearance {
        fun backgroundColor(): Color = backgroundColor
        fun contentColor(): Color = textColor

        override fun equals(other: Any?) = other is Custom && other.textColor == textColor && other.backgroundColor == backgroundColor
        override fun hashCode() = 31 * textColor.hashCode() + backgroundColor.hashCode()
    }
}
