/*
 * Supplies the standard tool button metrics and colors, with three button sizes (24, 28 and 36dp)
 * and a larger icon only for Large. getColors selects a scheme by mode, and within each mode
 * Accent and Neutral share one scheme while Overlay gets its own overlay variant. Tertiary reuses
 * the Outline schemes outright, so the two modes differ only in that getBorderColor returns a
 * border for Outline and null for Tertiary. Ripple colors are produced only for Primary buttons
 * with Accent or Neutral appearance, and every other pair gets null.
 */
package com.vk.core.view.components.button.tool

import android.content.Context
import android.graphics.Color
import com.vk.core.extensions.resolveDimenAttr
import app.resids.ResourceIds
import theme.ThemeColors
import app.ui.theme4.DimenTokens
import ui.drawables.dpToPxInt

internal object DefaultToolButtonStyle : ToolButtonStyle {

    override fun getButtonSize(context: Context, buttonSize: VkToolButton.Size): Int {
        // Each size maps to a fixed dp value converted to pixels for the given context; for
        // example, Medium gives 28.dpToPxInt(context).
        return when (buttonSize) {
            VkToolButton.Size.Small -> 24.dpToPxInt(context)
            VkToolButton.Size.Medium -> 28.dpToPxInt(context)
            VkToolButton.Size.Large -> 36.dpToPxInt(context)
        }
    }

    override fun getColors(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): ToolButtonStyle.ToolButtonColors = when (buttonMode) {
        // No mode here tells Accent apart from Neutral; only Overlay switches to a different
        // palette.
        VkToolButton.Mode.Primary -> {
            when (buttonAppearance) {
                VkToolButton.Appearance.Accent -> primaryColors()
                VkToolButton.Appearance.Neutral -> primaryColors()
                VkToolButton.Appearance.Overlay -> primaryOverlayColors()
            }
        }
        VkToolButton.Mode.Secondary -> {
            when (buttonAppearance) {
                VkToolButton.Appearance.Accent -> secondaryColors()
                VkToolButton.Appearance.Neutral -> secondaryColors()
                VkToolButton.Appearance.Overlay -> secondaryOverlayColors()
            }
        }
        VkToolButton.Mode.Tertiary -> {
            when (buttonAppearance) {
                VkToolButton.Appearance.Accent -> tertiaryColors()
                VkToolButton.Appearance.Neutral -> tertiaryColors()
                VkToolButton.Appearance.Overlay -> tertiaryOverlayColors()
            }
        }
        VkToolButton.Mode.Outline ->  {
            when (buttonAppearance) {
                VkToolButton.Appearance.Accent -> outlineColors()
                VkToolButton.Appearance.Neutral -> outlineColors()
                VkToolButton.Appearance.Overlay -> outlineOverlayColors()
            }
        }
    }

    override fun getIconSize(context: Context, buttonSize: VkToolButton.Size): Int {
        // Small and Medium share the regular icon size, and only Large uses the large token.
        return when (buttonSize) {
            VkToolButton.Size.Small -> DimenTokens.iconSize
            VkToolButton.Size.Medium -> DimenTokens.iconSize
            VkToolButton.Size.Large -> DimenTokens.largeIconSize
        }.toInt()
    }

    override fun getTextSpacing(
        context: Context,
        textPosition: VkToolButton.TextPosition
    ): Int {
        // Text spacing is the same for every text position.
        return DimenTokens.largeIconSize.toInt()
    }

    override fun getRippleColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int? {
        val rippleColor = if (ThemeColors.isDark()) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        return when {
            // Unlike the alternate style, Accent and Neutral get the ripple and Overlay does not,
            // so a Primary Overlay button returns null.
            buttonMode == VkToolButton.Mode.Primary && buttonAppearance in listOf(VkToolButton.Appearance.Accent, VkToolButton.Appearance.Neutral) -> {
                rippleColor
            }
            else -> null
        }
    }

    override fun getBorderWidth(context: Context, unscaled: Boolean): Int {
        val width = if (unscaled) ResourceIds.borderWidth else ResourceIds.borderWidth
        return resolveDimenAttr(context, width)
    }

    override fun getBorderColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int? = when (buttonMode) {
        // Accent and Neutral outlines share the neutral border, and Overlay uses the overlay
        // border.
        VkToolButton.Mode.Outline -> when (buttonAppearance) {
            VkToolButton.Appearance.Accent -> ResourceIds.neutralBorder
            VkToolButton.Appearance.Neutral -> ResourceIds.neutralBorder
            VkToolButton.Appearance.Overlay -> ResourceIds.overlayBorder
        }
        else -> null
    }

    private fun primaryColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.primaryBackground,
        contentColor = ResourceIds.primaryContent,
        iconColor = ResourceIds.primaryIcon,
    )

    /**
     * Overlay schemes replace all three values with overlay variants, whereas the plain secondary
     * and outline schemes use neutral content and icon colors.
     */
    private fun primaryOverlayColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.primaryOverlayBackground,
        contentColor = ResourceIds.primaryOverlayContent,
        iconColor = ResourceIds.primaryOverlayIcon,
    )

    private fun secondaryColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.secondaryBackground,
        contentColor = ResourceIds.neutralContent,
        iconColor = ResourceIds.neutralIcon,
    )

    private fun secondaryOverlayColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.secondaryOverlayBackground,
        contentColor = ResourceIds.overlayContent,
        iconColor = ResourceIds.overlayIcon,
    )

    /**
     * Tertiary has no palette of its own, so changing outlineColors or outlineOverlayColors also
     * changes Tertiary buttons.
     */
    private fun tertiaryColors(): ToolButtonStyle.ToolButtonColors = outlineColors()

    private fun tertiaryOverlayColors(): ToolButtonStyle.ToolButtonColors = outlineOverlayColors()

    private fun outlineColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.outlineBackground,
        contentColor = ResourceIds.neutralContent,
        iconColor = ResourceIds.neutralIcon,
    )

    /**
     * Keeps the plain outline background and swaps only the content and icon colors for overlay
     * ones.
     */
    private fun outlineOverlayColors(): ToolButtonStyle.ToolButtonColors = ToolButtonStyle.ToolButtonColorScheme(
        backgroundColor = ResourceIds.outlineBackground,
        contentColor = ResourceIds.overlayContent,
        iconColor = ResourceIds.overlayIcon,
    )
}
