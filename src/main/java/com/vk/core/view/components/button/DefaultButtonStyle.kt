/*
 * Supplies the default button metrics and colors: size-dependent values are mostly picked by a
 * when over VkButton.Size and converted to pixels with the caller's context, while the color
 * methods return ButtonColors that pair a background ColorSource with resource ids.
 * getBackgroundConfig adds a PhotonButtonSpec only for primary buttons with neutral or overlay
 * appearance, choosing between two private builders by appearance and theme. The object has no
 * fields, so each result depends only on its arguments, the context and resources.
 */
package com.vk.core.view.components.button

import android.content.Context
import app.resids.DimenRes
import app.resids.ResourceIds
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.dimenSizePx
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.model.ColorSource
import ui.common.PaddingValues
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt

/**
 * Default [ButtonStyle2] implementation.
 */
internal object DefaultButtonStyle : ButtonStyle2 {

    /**
     * Returns 0 for every size, unlike the per-size values below.
     */
    override fun getHeight(context: Context, buttonSize: VkButton.Size): Int {
        return 0
    }

    /**
     * Converted with dpToPxInt and then widened to Float, so the size is a whole pixel count; for
     * Large at density 2.0, 16dp gives 32f.
     */
    override fun getFontSize(context: Context, size: VkButton.Size): Float {
        return when (size) {
            VkButton.Size.Small -> dpToPxInt(8, context)
            VkButton.Size.Medium -> dpToPxInt(12, context)
            VkButton.Size.Large -> dpToPxInt(16, context)
        }.toFloat()
    }

    override fun getContentHeight(context: Context, buttonSize: VkButton.Size): Int {
        return when (buttonSize) {
            VkButton.Size.Small -> dpToPxInt(16, context)
            VkButton.Size.Medium -> dpToPxInt(20, context)
            VkButton.Size.Large -> dpToPxInt(24, context)
        }
    }

    /**
     * Line height goes through spToPxInt, while the font size above goes through dpToPxInt.
     */
    override fun getLineHeight(context: Context, buttonSize: VkButton.Size): Int {
        return when (buttonSize) {
            VkButton.Size.Small -> spToPxInt(12, context)
            VkButton.Size.Medium -> spToPxInt(15, context)
            VkButton.Size.Large -> spToPxInt(17, context)
        }
    }

    /**
     * Medium and Large share the same 4sp offset; only Small uses 3sp.
     */
    override fun getTextOffset(context: Context, buttonSize: VkButton.Size): Int {
        return when (buttonSize) {
            VkButton.Size.Small -> spToPxInt(3, context)
            VkButton.Size.Medium -> spToPxInt(4, context)
            VkButton.Size.Large -> spToPxInt(4, context)
        }
    }

    /**
     * These per-size minimum widths are separate from ButtonSizeDimens.getMinWidth, which returns
     * 80dp for any size.
     */
    override fun getMinWidth(context: Context, buttonSize: VkButton.Size): Int {
        return when (buttonSize) {
            VkButton.Size.Small -> dpToPxInt(28, context)
            VkButton.Size.Medium -> dpToPxInt(38, context)
            VkButton.Size.Large -> dpToPxInt(52, context)
        }
    }

    /**
     * The flag means enabled, not disabled: true yields full opacity and false yields 0.52.
     */
    override fun getDisabledAlpha(enabled: Boolean): Float {
        return if (!enabled) 0.52f else 1.0f
    }

    /**
     * getColorStyle and getBackgroundStyle build identical ButtonColors from the given color; in
     * both, secondaryText reuses the tint resource id.
     */
    override fun getColorStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            background = ColorSource.ButtonModelFactory.ofColorValue(backgroundColor),
            text = ResourceIds.backgroundStyleText,
            tint = ResourceIds.backgroundStyleTint,
            secondaryBackground = ResourceIds.backgroundStyleSecondaryBackground,
            secondaryText = ResourceIds.backgroundStyleTint,
        )
    }

    /**
     * Accent wraps its background with ofColorValue, whereas the overlay styles below use ofColor
     * with fixed color constants.
     */
    override fun getAccentStyle(context: Context): ButtonColors {
        return ButtonColors(
            background = ColorSource.ButtonModelFactory.ofColorValue(ResourceIds.accentBackground),
            text = ResourceIds.backgroundStyleSecondaryBackground,
            tint = ResourceIds.overlayTint,
            secondaryBackground = ResourceIds.backgroundStyleText,
            secondaryText = ResourceIds.overlaySecondaryText,
        )
    }

    /**
     * This background is the same constant that getOverlayStyle uses in the dark theme.
     */
    override fun getPrimaryOverlayStyle(): ButtonColors {
        val primaryOverlay = ColorSource.ButtonModelFactory.ofColor(0xFFE6E6E6.toInt())
        return ButtonColors(
            background = primaryOverlay,
            text = ResourceIds.primaryOverlayText,
            tint = ResourceIds.primaryOverlayTint,
            secondaryBackground = ResourceIds.primaryOverlaySecondaryBackground,
            secondaryText = ResourceIds.primaryOverlaySecondaryText,
        )
    }

    override fun getBackgroundStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            background = ColorSource.ButtonModelFactory.ofColorValue(backgroundColor),
            text = ResourceIds.backgroundStyleText,
            tint = ResourceIds.backgroundStyleTint,
            secondaryBackground = ResourceIds.backgroundStyleSecondaryBackground,
            secondaryText = ResourceIds.backgroundStyleTint,
        )
    }

    override fun getOverlayStyle(context: Context): ButtonColors {
        // The light theme selects the first constant and the dark theme the one shared with
        // getPrimaryOverlayStyle; the remaining ids match getAccentStyle exactly.
        val background = if (!context.isDarkTheme()) {
            ColorSource.ButtonModelFactory.ofColor(0xFF212121.toInt())
        } else {
            ColorSource.ButtonModelFactory.ofColor(0xFFE6E6E6.toInt())
        }
        return ButtonColors(
            background = background,
            text = ResourceIds.backgroundStyleSecondaryBackground,
            tint = ResourceIds.overlayTint,
            secondaryBackground = ResourceIds.backgroundStyleText,
            secondaryText = ResourceIds.overlaySecondaryText,
        )
    }

    /**
     * Outline uses one id, primaryOverlaySecondaryBackground, for both text and
     * secondaryBackground.
     */
    override fun getOutlineStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            background = ColorSource.ButtonModelFactory.ofColorValue(backgroundColor),
            text = ResourceIds.primaryOverlaySecondaryBackground,
            tint = ResourceIds.outlineTint,
            secondaryBackground = ResourceIds.primaryOverlaySecondaryBackground,
            secondaryText = ResourceIds.primaryOverlaySecondaryText,
        )
    }

    /**
     * At density 3.0 the secondary overlay border is 0.8 × 3 = 2.4px and every other combination
     * 3px; the result stays a Float and is not rounded.
     */
    override fun getBorderWidth(
        context: Context,
        buttonMode: VkButton.Mode,
        buttonAppearance: VkButton.Appearance,
    ): Float {
        // Secondary overlay buttons use a thinner border
        return if (buttonMode == VkButton.Mode.Secondary && buttonAppearance == VkButton.Appearance.Overlay) {
            dpToPx(0.8f, context)
        } else {
            dpToPx(1.0f, context)
        }
    }

    /**
     * Tertiary and Outline get a border color for every appearance, Secondary for all but Positive
     * and Negative, and every other mode returns null; the nested whens have no else, so they must
     * cover every Appearance and a new appearance has to be added here.
     */
    override fun getBorderColor(buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Int? {
        return when (buttonMode) {
            VkButton.Mode.Tertiary, VkButton.Mode.Outline -> when (buttonAppearance) {
                VkButton.Appearance.Accent,
                VkButton.Appearance.Positive,
                VkButton.Appearance.Negative,
                VkButton.Appearance.Neutral -> ResourceIds.borderColor
                VkButton.Appearance.Overlay -> ResourceIds.overlayBorderColor
            }
            VkButton.Mode.Secondary -> when (buttonAppearance) {
                VkButton.Appearance.Accent,
                VkButton.Appearance.Neutral -> ResourceIds.secondaryBorderColor
                VkButton.Appearance.Positive,
                VkButton.Appearance.Negative -> null
                VkButton.Appearance.Overlay -> ResourceIds.secondaryOverlayBorderColor
            }
            else -> null
        }
    }

    override fun getCounterColor(): Int {
        return ResourceIds.counterColor
    }

    override fun getRippleColor(): Int {
        return ResourceIds.rippleColor
    }

    /**
     * Example: a Large button with a Tertiary counter gets 2dp, which is 4px at density 2.0; Small
     * or Medium, or any other counter mode, get 0.
     */
    override fun getCounterOffset(context: Context, buttonSize: VkButton.Size, counterMode: VkCounter.Mode): Int {
        // 2dp only for large buttons with a tertiary counter, otherwise no offset
        return if (buttonSize == VkButton.Size.Large && counterMode == VkCounter.Mode.Tertiary) {
            dpToPxInt(2, context)
        } else {
            0
        }
    }

    /**
     * Start padding comes from a dimension resource per size rather than from dp constants, read
     * through dimenSizePx.
     */
    override fun getPaddingStart(context: Context, buttonSize: VkButton.Size): Int {
        val resId = when (buttonSize) {
            VkButton.Size.Small -> ResourceIds.paddingStartSmall
            VkButton.Size.Medium -> ResourceIds.paddingStartMedium
            VkButton.Size.Large -> ResourceIds.paddingStartLarge
        }

        return context.dimenSizePx(resId)
    }

    override fun getCounterAppearance(): VkCounter.CounterAppearance {
        return VkCounter.CounterAppearance.Priority.Low
    }

    /**
     * This default mode is the one for which getCounterOffset gives large buttons a 2dp offset.
     */
    override fun getCounterMode(): VkCounter.Mode {
        return VkCounter.Mode.Tertiary
    }

    /**
     * Maps each button size to the counter size of the same name, one to one.
     */
    override fun getCounterSize(size: VkButton.Size): VkCounter.Size {
        return when (size) {
            VkButton.Size.Small -> VkCounter.Size.Small
            VkButton.Size.Medium -> VkCounter.Size.Medium
            VkButton.Size.Large -> VkCounter.Size.Large
        }
    }

    /**
     * Ripple insets are horizontal only; Link mode gets empty PaddingValues at every size, and
     * other modes get equal left and right insets.
     */
    override fun getRippleStyle(context: Context, buttonSize: VkButton.Size, buttonMode: VkButton.Mode): PaddingValues {
        return when (buttonSize) {
            VkButton.Size.Small -> createSmallInsets(context, buttonMode)
            VkButton.Size.Medium -> createMediumInsets(context, buttonMode)
            VkButton.Size.Large -> createLargeInsets(context, buttonMode)
        }
    }

    private fun createSmallInsets(context: Context, mode: VkButton.Mode): PaddingValues =
        when (mode) {
            VkButton.Mode.Link -> PaddingValues()
            else -> PaddingValues(
                left = context.dimenPx(DimenRes.insetSmall),
                right = context.dimenPx(DimenRes.insetSmall),
            )
        }

    /**
     * Medium is the only size whose inset is a hard-coded 14dp instead of a dimension resource.
     */
    private fun createMediumInsets(context: Context, mode: VkButton.Mode): PaddingValues =
        when (mode) {
            VkButton.Mode.Link -> PaddingValues()
            else -> PaddingValues(
                left = dpToPxInt(14, context),
                right = dpToPxInt(14, context),
            )
        }

    private fun createLargeInsets(context: Context, mode: VkButton.Mode): PaddingValues =
        when (mode) {
            VkButton.Mode.Link -> PaddingValues()
            else -> PaddingValues(
                left = context.dimenPx(DimenRes.insetLarge),
                right = context.dimenPx(DimenRes.insetLarge),
            )
        }

    /**
     * Decision trace: Primary with Accent returns null; Primary with Neutral in the light theme
     * goes to createNeutralStyle; Primary with Neutral in the dark theme, and Primary with Overlay
     * in either theme, go to createPrimaryStyle; any non-Primary mode returns null.
     */
    override fun getBackgroundConfig(
        context: Context,
        mode: VkButton.Mode,
        appearance: VkButton.Appearance,
        backgroundColor: Int,
        cornerRadiusPx: Float,
    ): PhotonButtonSpec? {
        // Only primary buttons get a custom background
        if (mode != VkButton.Mode.Primary) return null

        val isNeutral = appearance == VkButton.Appearance.Neutral
        val isOverlay = appearance == VkButton.Appearance.Overlay

        // Only apply styles for neutral and overlay appearances
        if (!isNeutral && !isOverlay) return null

        // The theme is read only after the mode and appearance checks, so isDarkTheme is not
        // called for buttons that get no spec.
        val isDarkTheme = context.isDarkTheme()

        // Neutral light gets different border styling
        return if (appearance == VkButton.Appearance.Neutral && !isDarkTheme) {
            createNeutralStyle(context, backgroundColor, cornerRadiusPx)
        } else {
            // Both builders pass backgroundColor and cornerRadiusPx through unchanged and
            // recompute their dp values from the context on each call, so a new spec is built per
            // invocation.
            createPrimaryStyle(context, backgroundColor, cornerRadiusPx)
        }
    }

    /**
     * Creates the background for neutral primary buttons in the light theme.
     */
    private fun createNeutralStyle(
        context: Context,
        backgroundColor: Int,
        cornerRadiusPx: Float,
    ): PhotonButtonSpec = PhotonButtonSpec(
        backgroundColor,
        cornerRadiusPx,
        0x66FFFFFF.toInt(),
        0x0FFFFFFF,
        dpToPx(1f, context) * 2,
        0,
        0xB2525252.toInt(),
        dpToPx(48f, context),
        0xE5FFFFFF.toInt(),
        0f,
        dpToPx(4f, context),
        0xB2FFFFFF.toInt(),
        dpToPx(-2f, context),
        dpToPx(28f, context),
    )

    /**
     * Creates the background for overlay primary buttons and for neutral ones in the dark theme.
     */
    private fun createPrimaryStyle(
        context: Context,
        backgroundColor: Int,
        cornerRadiusPx: Float,
    ): PhotonButtonSpec = PhotonButtonSpec(
        backgroundColor,
        cornerRadiusPx,
        0xFFFFFFFF.toInt(),
        0x28FFFFFF,
        dpToPx(1f, context) * 2,
        0xFFFFFFFF.toInt(),
        0,
        dpToPx(48f, context),
        0xFFFFFFFF.toInt(),
        dpToPx(-8f, context),
        dpToPx(6f, context),
        0xFFFFFFFF.toInt(),
        dpToPx(-24f, context),
        dpToPx(28f, context),
    )
}
