/*
 * Implements ToolButtonStyle by forwarding each call to one of two styles, chosen again on every
 * call from LegoScreenGate.isLegoVisible for the given context. It uses DefaultToolButtonStyle
 * when that returns true and AlternateToolButtonStyle otherwise. Nothing is cached, so a change in
 * the gate's answer takes effect on the next query, and all arguments pass through unchanged.
 */
package com.vk.core.view.components.button.tool

import android.content.Context
import lego.screen.LegoScreenGate

internal open class ToolButtonStyleSelector : ToolButtonStyle {

    /**
     * Every override calls this, and the same context goes to both the gate and the chosen style.
     */
    private fun selectStyle(context: Context): ToolButtonStyle {
        return if (LegoScreenGate.isLegoVisible(context)) {
            DefaultToolButtonStyle
        } else {
            AlternateToolButtonStyle
        }
    }

    override fun getButtonSize(context: Context, buttonSize: VkToolButton.Size): Int {
        return selectStyle(context).getButtonSize(context, buttonSize)
    }

    override fun getColors(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance,
    ): ToolButtonStyle.ToolButtonColors {
        return selectStyle(context).getColors(context, buttonMode, buttonAppearance)
    }

    override fun getIconSize(context: Context, buttonSize: VkToolButton.Size): Int {
        return selectStyle(context).getIconSize(context, buttonSize)
    }

    override fun getTextSpacing(context: Context, textPosition: VkToolButton.TextPosition): Int {
        return selectStyle(context).getTextSpacing(context, textPosition)
    }

    override fun getRippleColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance,
    ): Int? {
        return selectStyle(context).getRippleColor(context, buttonMode, buttonAppearance)
    }

    /**
     * unscaled is forwarded as is; the selected style decides how it affects the width.
     */
    override fun getBorderWidth(context: Context, unscaled: Boolean): Int {
        return selectStyle(context).getBorderWidth(context, unscaled)
    }

    override fun getBorderColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance,
    ): Int? {
        return selectStyle(context).getBorderColor(context, buttonMode, buttonAppearance)
    }
}
