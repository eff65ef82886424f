package com.vk.core.compose.component.defaults

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.generated.VkColorToken
import app.tint.TintProvider

/**
 * Defines the visual appearance of a ContentBadge component.
 *
 * Supports predefined designs, token-based colors, custom colors, and tint providers.
 *
 * **Usage patterns:**
 * - **Design:** Use 1 of 5 predefined color schemes (Accent, Neutral, Positive, Negative, Overlay)
 * - **CustomTokens:** Provide custom VkColorToken for background and content
 * - **CustomContent:** Provide direct color values
 * - **Tinted:** Use tint provider system
 */
sealed interface ContentBadgeAppearance {

    /**
     * Predefined color scheme for ContentBadge.
     */
    enum class Design : ContentBadgeAppearance {

        /** Accent design. */
        Accent,

        /** Neutral design. */
        Neutral,

        /** Positive design. */
        Positive,

        /** Negative design. */
        Negative,

        /** Overlay design. */
        Overlay
    }

    /**
     * Custom content badge appearance using design system color tokens.
     *
     * @property backgroundToken Color token for background
     * @property contentToken Color token for content (text and icons)
     * @property borderToken Color token for border
     * @property hasBlur Whether to apply blur backdrop effect
     */
    class CustomTokens(
        val backgroundToken: VkColorToken,
        val contentToken: VkColorToken,
        val borderToken: VkColorToken = VkColorToken.Transparent,
        val hasBlur: Boolean = false
    ) : ContentBadgeAppearance {

        /**
         * Equal only when all four fields match, including the defaulted border token and blur
         * flag. A different hasBlur alone makes two otherwise identical appearances unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomTokens) return false
            if (backgroundToken != other.backgroundToken) return false
            if (contentToken != other.contentToken) return false
            if (borderToken != other.borderToken) return false
            if (hasBlur != other.hasBlur) return false
            return true
        }

        /**
         * Fields are combined in the same order equals checks them, with the usual 31 multiplier.
         * Any field added to equals must also be added here, or equal objects could hash
         * differently.
         */
        override fun hashCode(): Int {
            var result = backgroundToken.hashCode()
            result = 31 * result + contentToken.hashCode()
            result = 31 * result + borderToken.hashCode()
            result = 31 * result + hasBlur.hashCode()
            return result
        }

        /**
         * The label here is "CustomTokens", unlike CustomContent, which prints "Custom".
         */
        override fun toString(): String {
            return "CustomTokens(" +
                "backgroundToken=$backgroundToken, " +
                "contentToken=$contentToken, " +
                "borderToken=$borderToken, " +
                "hasBlur=$hasBlur)"
        }
    }

    /**
     * Custom content badge appearance with direct color values and optional brush background.
     *
     * @property backgroundColor Background color
     * @property backgroundBrush Optional brush background
     * @property contentColor Content color (for both text and icons)
     * @property borderColor Border color (defaults to transparent)
     * @property hasBlur Whether to apply blur backdrop effect
     */
    class CustomContent(
        val backgroundColor: Color,
        val contentColor: Color,
        val borderColor: Color = Color.Transparent,
        val hasBlur: Boolean = false,
        val backgroundBrush: Brush? = null,
    ) : ContentBadgeAppearance {

        /**
         * Compares all five fields. The brush is compared with its own equals, so whether two
         * separately built brushes count as equal depends on the Brush type. Two null brushes are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomContent) return false
            if (backgroundColor != other.backgroundColor) return false
            if (contentColor != other.contentColor) return false
            if (borderColor != other.borderColor) return false
            if (hasBlur != other.hasBlur) return false
            if (backgroundBrush != other.backgroundBrush) return false
            return true
        }

        /**
         * A null brush contributes 0. For example, with no brush the last step is 31 * result + 0.
         * Keep the field order the same as in equals when adding fields.
         */
        override fun hashCode(): Int {
            var result = backgroundColor.hashCode()
            result = 31 * result + contentColor.hashCode()
            result = 31 * result + borderColor.hashCode()
            result = 31 * result + hasBlur.hashCode()
            result = 31 * result + (backgroundBrush?.hashCode() ?: 0)
            return result
        }

        /**
         * Shares the "Custom" prefix with BadgeAppearance.CustomColor, so the text alone does not
         * tell the two classes apart.
         */
        override fun toString(): String {
            return "Custom(" +
                "backgroundColor=$backgroundColor, " +
                "contentColor=$contentColor, " +
                "borderColor=$borderColor, " +
                "hasBlur=$hasBlur, " +
                "backgroundBrush=$backgroundBrush)"
        }
    }

    /**
     * Tint-based appearance for ContentBadge using TintProvider.
     *
     * @property tintProvider The tint provider to resolve background and content colors
     */
    class Tinted(val tintProvider: TintProvider) : ContentBadgeAppearance {

        /**
         * Equality is fully delegated to the tint provider's own equals. If it only compares by
         * reference, two Tinted wrappers are equal only when they share the same provider
         * instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tinted) return false
            if (tintProvider != other.tintProvider) return false
            return true
        }

        /**
         * Uses the provider's hash so that it stays consistent with the delegated equals above.
         */
        override fun hashCode(): Int {
            return tintProvider.hashCode()
        }

        override fun toString(): String {
            return "Tinted(tintProvider=$tintProvider)"
        }
    }
}
