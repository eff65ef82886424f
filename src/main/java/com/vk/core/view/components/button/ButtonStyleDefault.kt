/*
 * Supplies the default ButtonStyle measurements and colors for VkButton. Each size-dependent
 * method maps VkButton.Size, and sometimes Mode or Appearance, to a pixel value. That value is
 * either converted from a dp or sp literal through the given Context or read from a dimension
 * resource. Color methods build ButtonColors from ResourceIds entries; only the background goes
 * through ColorSource.ButtonModelFactory.fromAttr. Methods that just return super keep the
 * ButtonStyle interface defaults, so changing those defaults changes this style as well. The
 * object holds no state, and every call recomputes pixels from the Context passed in, so results
 * follow that Context's density and font scale.
 */
package com.vk.core.view.components.button

import android.content.Context
import com.vk.core.extensions.getDimenPx
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.model.ColorSource
import ui.common.PaddingValues
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt
import app.resids.ResourceIds
import app.ui.theme4.EnabledAlpha

internal object ButtonStyleDefault : ButtonStyle {
    override fun getPaddingStart(context: Context, buttonSize: VkButton.Size): Int {
        // Start padding is read from dimension resources, unlike the minimum width and heights
        // below, which are dp literals. It can therefore differ per resource qualifier without
        // touching this code.
        val dimenId = when (buttonSize) {
            VkButton.Size.Small -> ResourceIds.paddingStartSmall
            VkButton.Size.Medium -> ResourceIds.paddingStartMedium
            VkButton.Size.Large -> ResourceIds.paddingStartLarge
        }
        return getDimenPx(context, dimenId)
    }

    override fun getMinWidth(context: Context, buttonSize: VkButton.Size): Int {
        return when (buttonSize) {
            // These are fixed minimums converted at call time; for example, Medium at density 2.0
            // gives 36 * 2 = 72 px.
            VkButton.Size.Small -> 30.dpToPxInt(context)
            VkButton.Size.Medium -> 36.dpToPxInt(context)
            VkButton.Size.Large -> 44.dpToPxInt(context)
        }
    }

    /**
     * Height, text margin, end padding, icon margin, pressed alpha, icon spacing, corner radius
     * and the counter settings all delegate to the ButtonStyle defaults unchanged.
     */
    override fun getHeight(context: Context, size: VkButton.Size): Int {
        return super.getHeight(context, size)
    }

    override fun getLineHeight(context: Context, buttonSize: VkButton.Size): Int {
        // Line height is in sp, so it grows with the system font scale; Medium and Large share
        // 15sp.
        return when (buttonSize) {
            VkButton.Size.Small -> 14.spToPxInt(context)
            VkButton.Size.Medium, VkButton.Size.Large -> 15.spToPxInt(context)
        }
    }

    /**
     * Content height is in dp, so unlike line height it ignores font scale; Small is 16dp and the
     * others are 24dp.
     */
    override fun getContentHeight(context: Context, size: VkButton.Size): Int {
        return when (size) {
            VkButton.Size.Small -> 16.dpToPxInt(context)
            VkButton.Size.Medium, VkButton.Size.Large -> 24.dpToPxInt(context)
        }
    }

    override fun getFontSize(context: Context, size: VkButton.Size): Float {
        return 8.dpToPxInt(context).toFloat()
    }

    override fun getTextMargin(context: Context, size: VkButton.Size): Int {
        return super.getTextMargin(context, size)
    }

    override fun getPaddingEnd(context: Context, size: VkButton.Size): Int {
        return super.getPaddingEnd(context, size)
    }

    override fun getIconMargin(context: Context): Int {
        return super.getIconMargin(context)
    }

    override fun getPressedAlpha(): Float {
        return super.getPressedAlpha()
    }

    override fun getDisabledAlpha(isEnabled: Boolean): Float {
        // Enabled and disabled opacity both come from EnabledAlpha.alphaFor, so they are defined
        // outside this style.
        return EnabledAlpha.alphaFor(isEnabled)
    }

    override fun getIconSpacing(context: Context, size: VkButton.Size): Float {
        return super.getIconSpacing(context, size)
    }

    override fun getTextOffset(context: Context, size: VkButton.Size): Int {
        // The offset is in sp so it scales together with the text; Small uses 4sp and the rest use
        // 5sp.
        return when (size) {
            VkButton.Size.Small -> 4.spToPxInt(context)
            VkButton.Size.Medium, VkButton.Size.Large -> 5.spToPxInt(context)
        }
    }

    override fun getCornerRadius(context: Context): Float {
        return super.getCornerRadius(context)
    }

    override fun getCounterOffset(context: Context, size: VkButton.Size, mode: VkCounter.Mode): Int {
        return super.getCounterOffset(context, size, mode)
    }

    /**
     * Returns the ResourceIds entry itself, with no lookup through a Context.
     */
    override fun getCounterColor(): Int {
        return ResourceIds.counterColor
    }

    override fun getCounterAppearance(): VkCounter.CounterAppearance {
        return super.getCounterAppearance()
    }

    override fun getCounterMode(): VkCounter.Mode {
        return super.getCounterMode()
    }

    override fun getCounterSize(size: VkButton.Size): VkCounter.Size {
        return super.getCounterSize(size)
    }

    /**
     * Like the counter color, this is the ResourceIds value passed through as is.
     */
    override fun getCounterMinWidth(): Int {
        return ResourceIds.counterMinWidth
    }

    /**
     * Despite its name, this returns PaddingValues chosen by size. Small and Medium produce
     * identical values, while Large uses 9.5dp and 8.5dp vertically and 16dp on the sides.
     */
    override fun getRippleStyle(context: Context, buttonSize: VkButton.Size, buttonMode: VkButton.Mode): PaddingValues {
        return when (buttonSize) {
            VkButton.Size.Small -> paddingForSmall(context, buttonMode)
            VkButton.Size.Medium -> paddingForMedium(context, buttonMode)
            VkButton.Size.Large -> paddingForLarge(context, buttonMode)
        }
    }

    private fun paddingForSmall(context: Context, mode: VkButton.Mode): PaddingValues {
        return when (mode) {
            // Link mode passes only top and bottom, so the horizontal sides take PaddingValues'
            // own parameter defaults.
            VkButton.Mode.Link -> {
                // Half-dp values go through dpToPx and then toInt, which truncates. At density
                // 3.0, top 5.5dp becomes 16.5 px and then 16, and bottom 4.5dp becomes 13.5 px and
                // then 13.
                PaddingValues(
                    top = 5.5f.dpToPx(context).toInt(),
                    bottom = 4.5f.dpToPx(context).toInt()
                )
            }
            else -> {
                // Non-Link modes add 12dp on each side, for example 24 px per side at density 2.0.
                PaddingValues(
                    top = 5.5f.dpToPx(context).toInt(),
                    bottom = 4.5f.dpToPx(context).toInt(),
                    right = 12.dpToPxInt(context),
                    left = 12.dpToPxInt(context)
                )
            }
        }
    }

    /**
     * These are the same numbers as the Small helper, but they are written separately, so editing
     * one does not change the other.
     */
    private fun paddingForMedium(context: Context, mode: VkButton.Mode): PaddingValues {
        return when (mode) {
            VkButton.Mode.Link -> {
                PaddingValues(
                    top = 5.5f.dpToPx(context).toInt(),
                    bottom = 4.5f.dpToPx(context).toInt()
                )
            }
            else -> {
                PaddingValues(
                    top = 5.5f.dpToPx(context).toInt(),
                    bottom = 4.5f.dpToPx(context).toInt(),
                    right = 12.dpToPxInt(context),
                    left = 12.dpToPxInt(context)
                )
            }
        }
    }

    private fun paddingForLarge(context: Context, mode: VkButton.Mode): PaddingValues {
        return when (mode) {
            VkButton.Mode.Link -> {
                // At density 2.0 these give a top of 19 px and a bottom of 17 px.
                PaddingValues(
                    top = 9.5f.dpToPx(context).toInt(),
                    bottom = 8.5f.dpToPx(context).toInt()
                )
            }
            else -> {
                PaddingValues(
                    top = 9.5f.dpToPx(context).toInt(),
                    bottom = 8.5f.dpToPx(context).toInt(),
                    right = 16.dpToPxInt(context),
                    left = 16.dpToPxInt(context)
                )
            }
        }
    }

    /**
     * The backgroundColor argument is wrapped by fromAttr, while the pressed, ripple, mask and
     * border fields receive ResourceIds values unwrapped.
     */
    override fun getBackgroundStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(backgroundColor),
            pressedBackgroundColor = ResourceIds.backgroundStylePressed,
            rippleColor = ResourceIds.backgroundStyleRipple,
            rippleMaskColor = ResourceIds.outlinePressed,
            borderColor = ResourceIds.backgroundStyleBorder
        )
    }

    /**
     * This style borrows accentBackground as its border and overlayPressed as its ripple mask.
     * Editing those ids therefore also changes the accent and overlay styles.
     */
    override fun getColorStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(backgroundColor),
            pressedBackgroundColor = ResourceIds.colorStylePressed,
            rippleColor = ResourceIds.colorStyleRipple,
            rippleMaskColor = ResourceIds.overlayPressed,
            borderColor = ResourceIds.accentBackground
        )
    }

    /**
     * Takes no caller color; the background is fixed to primaryOverlayBackground, which
     * getOutlineStyle also uses as its border.
     */
    override fun getPrimaryOverlayStyle(): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(ResourceIds.primaryOverlayBackground),
            pressedBackgroundColor = ResourceIds.primaryOverlayPressed,
            rippleColor = ResourceIds.primaryOverlayRipple,
            rippleMaskColor = ResourceIds.outlinePressed,
            borderColor = ResourceIds.primaryOverlayBorder
        )
    }

    /**
     * The outline's own pressed id, outlinePressed, doubles as the ripple mask of the background
     * and primary-overlay styles.
     */
    override fun getOutlineStyle(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(backgroundColor),
            pressedBackgroundColor = ResourceIds.outlinePressed,
            rippleColor = ResourceIds.outlineRipple,
            rippleMaskColor = ResourceIds.primaryOverlayPressed,
            borderColor = ResourceIds.primaryOverlayBackground
        )
    }

    /**
     * The Context is unused. Overlay and accent share their pressed, ripple and border ids and
     * differ only in background and mask.
     */
    override fun getOverlayStyle(context: Context): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(ResourceIds.overlayBackground),
            pressedBackgroundColor = ResourceIds.overlayPressed,
            rippleColor = ResourceIds.overlayRipple,
            rippleMaskColor = ResourceIds.backgroundStylePressed,
            borderColor = ResourceIds.overlayBorder
        )
    }

    override fun getAccentStyle(context: Context): ButtonColors {
        return ButtonColors(
            backgroundColor = ColorSource.ButtonModelFactory.fromAttr(ResourceIds.accentBackground),
            pressedBackgroundColor = ResourceIds.overlayPressed,
            rippleColor = ResourceIds.overlayRipple,
            rippleMaskColor = ResourceIds.colorStylePressed,
            borderColor = ResourceIds.overlayBorder
        )
    }

    override fun getAppearanceStyle(
        context: Context,
        buttonMode: VkButton.Mode,
        buttonAppearance: VkButton.Appearance
    ): ButtonColors {
        return super.getAppearanceStyle(context, buttonMode, buttonAppearance)
    }

    override fun hasBorder(context: Context, mode: VkButton.Mode, appearance: VkButton.Appearance): Boolean {
        return super.hasBorder(context, mode, appearance)
    }

    override fun getTextColorRes(buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Int? {
        // Only Outline mode maps each appearance to a text color id; every other mode returns
        // null.
        return when (buttonMode) {
            VkButton.Mode.Outline -> {
                when (buttonAppearance) {
                    VkButton.Appearance.Accent -> ResourceIds.outlineTextAccent
                    VkButton.Appearance.Positive -> ResourceIds.outlineTextPositive
                    VkButton.Appearance.Negative -> ResourceIds.outlineTextNegative
                    VkButton.Appearance.Neutral -> ResourceIds.outlineTextNeutral
                    VkButton.Appearance.Overlay -> ResourceIds.outlineTextOverlay
                }
            }
            else -> null
        }
    }

    override fun getShadowAlpha(context: Context, mode: VkButton.Mode, appearance: VkButton.Appearance): Float {
        return 1f.dpToPx(context)
    }

    /**
     * The resulting PhotonButtonSpec is the type that PhotonButtonDrawable.applySpec consumes.
     */
    override fun getBackgroundConfig(
        context: Context,
        mode: VkButton.Mode,
        appearance: VkButton.Appearance,
        backgroundColor: Int,
        cornerRadius: Float
    ): PhotonButtonSpec {
        return super.getBackgroundConfig(context, mode, appearance, backgroundColor, cornerRadius)
    }
}
