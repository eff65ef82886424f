/*
 * Declares the contract a tool button style fulfils. Given a context and the button's size, mode,
 * appearance or text position, a style returns pixel sizes, a color scheme, an optional ripple
 * color and an optional border color.
 */
package com.vk.core.view.components.button.tool

import android.content.Context

internal interface ToolButtonStyle {

    fun getButtonSize(context: Context, buttonSize: VkToolButton.Size): Int

    fun getColors(context: Context, buttonMode: VkToolButton.Mode, buttonAppearance: VkToolButton.Appearance): ToolButtonColors

    fun getIconSize(context: Context, buttonSize: VkToolButton.Size): Int

    fun getTextSpacing(context: Context, textPosition: VkToolButton.TextPosition): Int

    /**
     * Both implementations return null for combinations that get no ripple color.
     */
    fun getRippleColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int?

    fun getBorderWidth(context: Context, unscaled: Boolean): Int

    fun getBorderColor(
        context: Context,
        buttonMode: VkToolButton.Mode,
        buttonAppearance: VkToolButton.Appearance
    ): Int?

    open class ToolButtonColors(
        val backgroundColor: Int,
        val contentColor: Int,
        val iconColor: Int,
    )

    /**
     * Adds nothing to ToolButtonColors; it only forwards its three values to the parent
     * constructor.
     */
    class ToolButtonColorScheme(
        backgroundColor: Int,
        contentColor: Int,
        iconColor: Int
    ) : ToolButtonColors(
        backgroundColor,
        contentColor,
        iconColor
    )
}
