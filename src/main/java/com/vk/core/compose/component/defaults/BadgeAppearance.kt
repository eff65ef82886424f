package com.vk.core.compose.component.defaults

import androidx.compose.ui.graphics.Color

/**
 * Defines the visual appearance of a Badge component.
 *
 * Supports predefined designs, custom colors, and Lego designs.
 *
 * **Usage patterns:**
 * - **Design:** Use 1 of 5 predefined color schemes
 * - **CustomColor:** Provide your own container color
 * - **LegoDesign:** Lego card designs
 */
sealed interface BadgeAppearance {

    /**
     * Predefined color scheme for Badge.
     */
    enum class Design : BadgeAppearance {

        /** Accent design */
        Accent,

        /** Accent Green design */
        AccentGreen,

        /** Neutral design */
        Neutral,

        /** Accent Red design */
        AccentRed,

        /** Contrast design */
        Contrast
    }

    /**
     * Custom color for Badge with a solid container.
     *
     * @property color Container (solid background) color.
     */
    class CustomColor(
        val color: Color,
    ) : BadgeAppearance {

        /**
         * Value equality: two instances with the same color are equal, so a new instance with an
         * unchanged color compares equal to the previous one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomColor) return false
            if (color != other.color) return false
            return true
        }

        /**
         * Built from the same single field that equals compares, so equal instances always hash
         * alike.
         */
        override fun hashCode(): Int {
            return color.hashCode()
        }

        /**
         * Prints "Custom" rather than the class name; anything matching on this text must use that
         * prefix.
         */
        override fun toString(): String {
            return "Custom(color=$color)"
        }
    }

    /**
     * Lego design for Badge.
     */
    enum class LegoDesign : BadgeAppearance {

        /** High emphasis */
        High,

        /** Medium emphasis */
        Medium,

        /** Low emphasis */
        Low
    }
}
