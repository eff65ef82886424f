package com.vk.core.view.components.button

import android.content.Context
import app.resids.ResourceIds
import com.vk.core.view.components.counter.VkCounter
import ui.common.PaddingValues
import ui.drawables.dpToPx

/**
 * Metrics and colours of the view [VkButton] per size, mode and appearance (see [DefaultButtonStyle]).
 */
interface ButtonStyle2 {

    fun getHeight(context: Context, buttonSize: VkButton.Size): Int
    fun getContentHeight(context: Context, buttonSize: VkButton.Size): Int
    fun getFontSize(context: Context, size: VkButton.Size): Float
    fun getLineHeight(context: Context, buttonSize: VkButton.Size): Int
    fun getTextOffset(context: Context, buttonSize: VkButton.Size): Int
    fun getMinWidth(context: Context, buttonSize: VkButton.Size): Int
    fun getPaddingStart(context: Context, buttonSize: VkButton.Size): Int

    /** Buttons are padded evenly on both sides. */
    fun getPaddingEnd(context: Context, buttonSize: VkButton.Size): Int = getPaddingStart(context, buttonSize)

    /** The rounded 16dp corners of the lego buttons (as in [ButtonStyle.getCornerRadius]). */
    fun getCornerRadius(context: Context, buttonSize: VkButton.Size): Float = dpToPx(16f, context)

    fun getDisabledAlpha(enabled: Boolean): Float

    fun getShadowAlpha(context: Context, mode: VkButton.Mode, appearance: VkButton.Appearance): Float = 1f

    /** Null: the text colour comes from [getAppearanceStyle]. */
    fun getTextColorRes(mode: VkButton.Mode, appearance: VkButton.Appearance): Int? = null

    fun getColorStyle(backgroundColor: Int): ButtonColors
    fun getAccentStyle(context: Context): ButtonColors
    fun getPrimaryOverlayStyle(): ButtonColors
    fun getBackgroundStyle(backgroundColor: Int): ButtonColors
    fun getOverlayStyle(context: Context): ButtonColors
    fun getOutlineStyle(backgroundColor: Int): ButtonColors

    /** Picks one of the colour hooks above for a mode and appearance. */
    fun getAppearanceStyle(context: Context, mode: VkButton.Mode, appearance: VkButton.Appearance): ButtonColors =
        when {
            appearance == VkButton.Appearance.Overlay ->
                if (mode == VkButton.Mode.Primary) getPrimaryOverlayStyle() else getOverlayStyle(context)
            mode == VkButton.Mode.Primary -> getAccentStyle(context)
            mode == VkButton.Mode.Secondary -> getBackgroundStyle(ResourceIds.secondaryBackground)
            mode == VkButton.Mode.Outline -> getOutlineStyle(ResourceIds.tertiaryBackground)
            else -> getColorStyle(ResourceIds.tertiaryBackground)
        }

    fun getBorderWidth(context: Context, buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Float
    fun getBorderColor(buttonMode: VkButton.Mode, buttonAppearance: VkButton.Appearance): Int?

    fun hasBorder(context: Context, mode: VkButton.Mode, appearance: VkButton.Appearance): Boolean =
        getBorderColor(mode, appearance) != null

    fun getCounterColor(): Int
    fun getRippleColor(): Int
    fun getCounterOffset(context: Context, buttonSize: VkButton.Size, counterMode: VkCounter.Mode): Int
    fun getCounterAppearance(): VkCounter.CounterAppearance
    fun getCounterMode(): VkCounter.Mode
    fun getCounterSize(size: VkButton.Size): VkCounter.Size
    fun getRippleStyle(context: Context, buttonSize: VkButton.Size, buttonMode: VkButton.Mode): PaddingValues

    /** A photon background for the combination, or null for the plain one. */
    fun getBackgroundConfig(
        context: Context,
        mode: VkButton.Mode,
        appearance: VkButton.Appearance,
        backgroundColor: Int,
        cornerRadiusPx: Float,
    ): PhotonButtonSpec?
}
