/*
 * Supplies a compact variant of tool button metrics and colors: the button size is always 28dp,
 * the icon size is a single token, and colors come from a small set of schemes picked by mode and
 * appearance. getColors maps Primary to a filled scheme and folds Secondary, Tertiary and Outline
 * onto one tinted scheme whose background is the only thing the mode changes. Only Primary buttons
 * with Neutral or Overlay appearance get a ripple color, and only Outline buttons get a border
 * color; every other combination returns null.
 */
package com.vk.core.view.components.button.tool

import android.content.Context
import android.graphics.Color
import com.vk.core.extensions.resolveDimenAttr
import app.resids.ResourceIds
import theme.ThemeColors
import app.ui.theme4.DimenTokens
import ui.drawables.dpToPxInt

internal object AlternateToolButtonStyle : ToolButtonStyle {

    /**
     * The requested size is ignored, so Small, Medium and Large all give 28dp converted to pixels
     * for this context.
     */
    override fun getButtonSize(context: Context, buttonSize: VkToolButton.Size): Int {
        return 28.dpToPxInt(context)
    }

    override fun getColors(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): ToolButtonStyle.ToolButtonColors {
        // Overlay is handled exactly like Neutral in both branches, so this style has no separate
        // overlay palette.
        return when (buttonMode) {
            VkToolButton.Mode.Primary -> {
                when (buttonAppearance) {
                    VkToolButton.Appearance.Accent -> primaryAccentColors()
                    VkToolButton.Appearance.Neutral,
                    VkToolButton.Appearance.Overlay -> primaryNeutralColors()
                }
            }
            VkToolButton.Mode.Secondary,
            VkToolButton.Mode.Tertiary,
            VkToolButton.Mode.Outline -> {
                // Secondary gets the secondary background, while Tertiary and Outline share the
                // outline background. For example, Tertiary with Accent yields
                // tintedAccentColors(outlineBackground), the same scheme as Outline with Accent;
                // the two differ only by the border from getBorderColor.
                val bgColor = if (buttonMode == VkToolButton.Mode.Secondary) {
                    ResourceIds.secondaryBackground
                } else {
                    ResourceIds.outlineBackground
                }

                when (buttonAppearance) {
                    VkToolButton.Appearance.Accent -> tintedAccentColors(bgColor)
                    VkToolButton.Appearance.Neutral,
                    VkToolButton.Appearance.Overlay -> tintedNeutralColors(bgColor)
                }
            }
        }
    }

    /**
     * Every button size gets the same icon size, matching the fixed button size above.
     */
    override fun getIconSize(context: Context, buttonSize: VkToolButton.Size): Int {
        return DimenTokens.iconSize.toInt()
    }

    override fun getTextSpacing(context: Context, textPosition: VkToolButton.TextPosition): Int {
        // Only Right uses the dedicated text spacing token; None and Bottom both return the large
        // icon size token.
        return when (textPosition) {
            VkToolButton.TextPosition.Right -> DimenTokens.rightTextSpacing
            VkToolButton.TextPosition.None -> DimenTokens.largeIconSize
            VkToolButton.TextPosition.Bottom -> DimenTokens.largeIconSize
        }.toInt()
    }

    override fun getRippleColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int? {
        // White ripple on a dark theme and black on a light one, so the ripple contrasts with the
        // theme.
        val rippleColor = if (ThemeColors.isDark()) {
            Color.WHITE
        } else {
            Color.BLACK
        }

        // Accent primaries and every non-Primary mode fall through to null.
        return when {
            buttonMode == VkToolButton.Mode.Primary && buttonAppearance in listOf(
                VkToolButton.Appearance.Neutral,
                VkToolButton.Appearance.Overlay
            ) -> {
                rippleColor
            }
            else -> null
        }
    }

    override fun getBorderWidth(context: Context, unscaled: Boolean): Int {
        val width = if (unscaled) ResourceIds.alternateBorderWidth else ResourceIds.alternateBorderWidth
        return resolveDimenAttr(context, width)
    }

    override fun getBorderColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int? = when (buttonMode) {
        // Accent outlines use the accent border and Neutral or Overlay outlines the neutral one;
        // Primary, Secondary and Tertiary return null.
        VkToolButton.Mode.Outline -> when (buttonAppearance) {
            VkToolButton.Appearance.Accent -> ResourceIds.accentBorder
            VkToolButton.Appearance.Neutral,
            VkToolButton.Appearance.Overlay -> ResourceIds.neutralBorder
        }
        else -> null
    }

    private fun primaryAccentColors(): ToolButtonStyle.ToolButtonColors {
        return ToolButtonStyle.ToolButtonColorScheme(
            backgroundColor = ResourceIds.accentBackground,
            contentColor = ResourceIds.primaryContent,
            iconColor = ResourceIds.primaryIcon,
        )
    }

    private fun primaryNeutralColors(): ToolButtonStyle.ToolButtonColors {
        return ToolButtonStyle.ToolButtonColorScheme(
            backgroundColor = ResourceIds.primaryBackground,
            contentColor = ResourceIds.primaryContent,
            iconColor = ResourceIds.primaryIcon,
        )
    }

    private fun tintedAccentColors(backgroundColor: Int): ToolButtonStyle.ToolButtonColors {
        return ToolButtonStyle.ToolButtonColorScheme(
            backgroundColor = backgroundColor,
            contentColor = ResourceIds.accentContent,
            iconColor = ResourceIds.accentIcon,
        )
    }

    private fun tintedNeutralColors(backgroundColor: Int): ToolButtonStyle.ToolButtonColors {
        return ToolButtonStyle.ToolButtonColorScheme(
            backgroundColor = backgroundColor,
            contentColor = ResourceIds.neutralContent,
            iconColor = ResourceIds.neutralIcon,
        )
    }
}
