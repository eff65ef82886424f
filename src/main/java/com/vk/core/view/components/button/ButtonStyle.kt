/*
 * Derives a button's look from its mode, appearance and size: colors as ButtonColors, plus
 * heights, margins, paddings, font metrics, alphas and corner radius in pixels. Implementers
 * supply the abstract members, notably the accent, neutral and overlay color builders and the
 * secondary backgrounds. getAppearanceStyle combines these with private fixed-color helpers into
 * one ButtonColors for each of the twenty-five mode and appearance pairs. Several defaults read
 * LegoScreenGate, so their results depend on whether lego is visible for the given context.
 */
package com.vk.core.view.components.button

import android.content.Context
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.model.ColorSource
import ui.common.PaddingValues
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import app.resids.ResourceIds

interface ButtonStyle {

    fun getAccentColors(backgroundColor: Int): ButtonColors
    fun getNeutralColors(backgroundColor: Int): ButtonColors
    fun getOverlayColors(backgroundColor: Int): ButtonColors
    fun getAccentStyle(context: Context): ButtonColors
    fun getNeutralStyle(context: Context): ButtonColors
    fun getOverlayStyle(): ButtonColors

    /**
     * The mapping is exhaustive over both enums, so adding a mode or appearance will not compile
     * until it is mapped. Primary Positive and Negative use fixed semantic colors, while Primary
     * Accent, Neutral and Overlay come from the implementer's style functions. Secondary Accent,
     * Neutral and Overlay pass the implementer's own secondary backgrounds into its color
     * builders. Tertiary, Outline and Link all share the tertiary background resource, so these
     * three modes resolve to identical colors for the same appearance.
     */
    fun getAppearanceStyle(
        context: Context,
        buttonMode: VkButton.Mode,
        buttonAppearance: VkButton.Appearance,
    ): ButtonColors = when (buttonMode) {
        VkButton.Mode.Primary -> when (buttonAppearance) {
            VkButton.Appearance.Accent -> getAccentStyle(context)
            VkButton.Appearance.Positive -> primaryPositiveStyle()
            VkButton.Appearance.Negative -> primaryNegativeStyle()
            VkButton.Appearance.Neutral -> getNeutralStyle(context)
            VkButton.Appearance.Overlay -> getOverlayStyle()
        }

        VkButton.Mode.Secondary -> when (buttonAppearance) {
            VkButton.Appearance.Accent -> secondaryAccentStyle()
            VkButton.Appearance.Positive -> secondaryPositiveStyle()
            VkButton.Appearance.Negative -> secondaryNegativeStyle()
            VkButton.Appearance.Neutral -> secondaryNeutralStyle()
            VkButton.Appearance.Overlay -> secondaryOverlayStyle()
        }

        VkButton.Mode.Tertiary -> when (buttonAppearance) {
            VkButton.Appearance.Accent -> tertiaryAccentStyle()
            VkButton.Appearance.Positive -> tertiaryPositiveStyle()
            VkButton.Appearance.Negative -> tertiaryNegativeStyle()
            VkButton.Appearance.Neutral -> tertiaryNeutralStyle()
            VkButton.Appearance.Overlay -> tertiaryOverlayStyle()
        }

        VkButton.Mode.Outline -> when (buttonAppearance) {
            VkButton.Appearance.Accent -> outlineAccentStyle()
            VkButton.Appearance.Positive -> outlinePositiveStyle()
            VkButton.Appearance.Negative -> outlineNegativeStyle()
            VkButton.Appearance.Neutral -> outlineNeutralStyle()
            VkButton.Appearance.Overlay -> outlineOverlayStyle()
        }

        VkButton.Mode.Link -> when (buttonAppearance) {
            VkButton.Appearance.Accent -> linkAccentStyle()
            VkButton.Appearance.Positive -> linkPositiveStyle()
            VkButton.Appearance.Negative -> linkNegativeStyle()
            VkButton.Appearance.Neutral -> linkNeutralStyle()
            VkButton.Appearance.Overlay -> linkOverlayStyle()
        }
    }

    fun getTextColorRes(buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Int?

    fun getSecondaryBackground(): Int
    fun getSecondaryOverlayBackground(): Int

    fun getCounterAppearance(): VkCounter.CounterAppearance = VkCounter.CounterAppearance.Appearance.AccentRed
    fun getCounterMode(): VkCounter.Mode = VkCounter.Mode.Primary
    /**
     * Large buttons reuse the Medium counter size, so only Small and Medium counters differ.
     */
    fun getCounterSize(size: VkButton.Size): VkCounter.Size = when (size) {
        VkButton.Size.Small -> VkCounter.Size.Small
        VkButton.Size.Medium -> VkCounter.Size.Medium
        VkButton.Size.Large -> VkCounter.Size.Medium
    }

    /**
     * Returns null unless an implementation overrides it.
     */
    fun getBackgroundConfig(
        context: Context,
        mode: VkButton.Mode,
        appearance: VkButton.Appearance,
        backgroundColor: Int,
        cornerRadius: Float,
    ): PhotonButtonSpec? = null

    /**
     * getContentHeight is derived from this value, so changing it shifts the content height too.
     */
    fun getHeight(context: Context, buttonSize: VkButton.Size): Int

    // Slightly smaller than the full height: 2.5dp less for small buttons, 2dp otherwise.
    fun getContentHeight(context: Context, size: VkButton.Size): Int =
        getHeight(context, size) -
            if (size == VkButton.Size.Small) dpToPx(2.5f, context).toInt() else dpToPxInt(2, context)

    /**
     * The text margin grows with size: 2, 3 and 5dp, converted to whole pixels.
     */
    fun getTextMargin(context: Context, buttonSize: VkButton.Size): Int = when (buttonSize) {
        VkButton.Size.Small -> dpToPxInt(2, context)
        VkButton.Size.Medium -> dpToPxInt(3, context)
        VkButton.Size.Large -> dpToPxInt(5, context)
    }

    /**
     * Medium and Large share 2dp spacing. The result is in fractional pixels, unlike the integer
     * margins.
     */
    fun getIconSpacing(context: Context, size: VkButton.Size): Float = when (size) {
        VkButton.Size.Small -> dpToPx(1f, context)
        VkButton.Size.Medium -> dpToPx(2f, context)
        VkButton.Size.Large -> dpToPx(2f, context)
    }

    fun getFontSize(context: Context, size: VkButton.Size): Float
    fun getLineHeight(context: Context, buttonSize: VkButton.Size): Int

    /**
     * Zero unless an implementation overrides it.
     */
    fun getMinWidth(context: Context, buttonSize: VkButton.Size): Int = 0

    fun getTextOffset(context: Context, buttonSize: VkButton.Size): Int
    fun getCounterOffset(context: Context, buttonSize: VkButton.Size, counterMode: VkCounter.Mode): Int = 0

    fun getIconMargin(context: Context): Int = dpToPxInt(6, context)
    fun getDisabledAlpha(enabled: Boolean): Float
    fun getShadowAlpha(context: Context, buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Float
    /**
     * True only while lego is visible for this context and the button is Secondary Overlay.
     */
    fun isLegoSecondaryOverlay(
        context: Context,
        buttonMode: VkButton.Mode,
        buttonAppearance: VkButton.Appearance,
    ): Boolean = LegoScreenGate.isLegoVisible(context) &&
        buttonMode == VkButton.Mode.Secondary &&
        buttonAppearance == VkButton.Appearance.Overlay

    /**
     * A fixed 0.7 for every button unless overridden.
     */
    fun getPressedAlpha(): Float = 0.7f
    /**
     * 16dp in pixels when lego is visible, otherwise zero.
     */
    fun getCornerRadius(context: Context): Float =
        if (LegoScreenGate.isLegoVisible(context)) dpToPx(16f, context) else 0f

    fun getRippleStyle(context: Context, buttonSize: VkButton.Size, buttonMode: VkButton.Mode): PaddingValues
    fun getPaddingStart(context: Context, buttonSize: VkButton.Size): Int
    fun getPaddingEnd(context: Context, buttonSize: VkButton.Size): Int

    /**
     * Primary negative and positive share their content and highlight colors and differ only in
     * background and semantic color. Neither calls the implementer's color builders.
     */
    private fun primaryNegativeStyle(): ButtonColors = ButtonColors(
        ColorSource.of(ResourceIds.primaryNegativeBackground),
        ResourceIds.onColorContent,
        ResourceIds.onColorContent,
        ResourceIds.negativeColor,
        ResourceIds.onColorHighlight,
    )

    private fun primaryPositiveStyle(): ButtonColors = ButtonColors(
        ColorSource.of(ResourceIds.primaryPositiveBackground),
        ResourceIds.onColorContent,
        ResourceIds.onColorContent,
        ResourceIds.positiveColor,
        ResourceIds.onColorHighlight,
    )

    /**
     * Builds negative colors over a given background. Secondary, Tertiary, Outline and Link each
     * pass their own background.
     */
    private fun negativeStyle(background: Int): ButtonColors = ButtonColors(
        ColorSource.of(background),
        ResourceIds.negativeText,
        ResourceIds.negativeIcon,
        ResourceIds.contrastContent,
        ResourceIds.negativeColor,
    )

    /**
     * Mirrors negativeStyle with the positive text, icon and semantic colors.
     */
    private fun positiveStyle(background: Int): ButtonColors = ButtonColors(
        ColorSource.of(background),
        ResourceIds.positiveText,
        ResourceIds.positiveIcon,
        ResourceIds.contrastContent,
        ResourceIds.positiveColor,
    )

    /**
     * Passes the implementer's secondary background into its own accent builder.
     */
    private fun secondaryAccentStyle(): ButtonColors = getAccentColors(getSecondaryBackground())

    /**
     * Unlike the accent, neutral and overlay variants, the negative and positive ones take the
     * fixed secondaryBackground resource rather than getSecondaryBackground().
     */
    private fun secondaryNegativeStyle(): ButtonColors = negativeStyle(ResourceIds.secondaryBackground)

    private fun secondaryNeutralStyle(): ButtonColors = getNeutralColors(getSecondaryBackground())

    /**
     * Uses the separate secondary overlay background, not getSecondaryBackground().
     */
    private fun secondaryOverlayStyle(): ButtonColors = getOverlayColors(getSecondaryOverlayBackground())

    private fun secondaryPositiveStyle(): ButtonColors = positiveStyle(ResourceIds.secondaryBackground)

    /**
     * This and every Link and Outline helper below pass the same tertiaryBackground resource.
     */
    private fun tertiaryAccentStyle(): ButtonColors = getAccentColors(ResourceIds.tertiaryBackground)

    private fun tertiaryNegativeStyle(): ButtonColors = negativeStyle(ResourceIds.tertiaryBackground)

    private fun tertiaryNeutralStyle(): ButtonColors = getNeutralColors(ResourceIds.tertiaryBackground)

    private fun tertiaryOverlayStyle(): ButtonColors = getOverlayColors(ResourceIds.tertiaryBackground)

    private fun tertiaryPositiveStyle(): ButtonColors = positiveStyle(ResourceIds.tertiaryBackground)

    private fun linkAccentStyle(): ButtonColors = getAccentColors(ResourceIds.tertiaryBackground)

    private fun linkNegativeStyle(): ButtonColors = negativeStyle(ResourceIds.tertiaryBackground)

    private fun linkNeutralStyle(): ButtonColors = getNeutralColors(ResourceIds.tertiaryBackground)

    private fun linkOverlayStyle(): ButtonColors = getOverlayColors(ResourceIds.tertiaryBackground)

    private fun linkPositiveStyle(): ButtonColors = positiveStyle(ResourceIds.tertiaryBackground)

    private fun outlineAccentStyle(): ButtonColors = getAccentColors(ResourceIds.tertiaryBackground)

    private fun outlineNegativeStyle(): ButtonColors = negativeStyle(ResourceIds.tertiaryBackground)

    private fun outlineNeutralStyle(): ButtonColors = getNeutralColors(ResourceIds.tertiaryBackground)

    private fun outlineOverlayStyle(): ButtonColors = getOverlayColors(ResourceIds.tertiaryBackground)

    private fun outlinePositiveStyle(): ButtonColors = positiveStyle(ResourceIds.tertiaryBackground)
}
