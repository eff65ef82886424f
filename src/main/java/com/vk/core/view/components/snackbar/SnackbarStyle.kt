/*
 * Defines the values every snackbar style must supply, from colors and resource ids to
 * Context-dependent pixel sizes. It also provides two defaults that subclasses may override.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.util.Size
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.core.view.model.ColorSource

internal abstract class SnackbarStyle {
    abstract val backgroundColor: Int
    abstract val textColor: Int
    abstract val textColorRes: Int
    /**
     * Defaults to no icon resource; LargeSnackbarStyle overrides it.
     */
    open val iconResId: Int? get() = null

    abstract fun getCornerRadius(context: Context): Float
    abstract fun getStrokeWidth(context: Context): Int
    abstract fun getMinHeight(context: Context): Int
    abstract fun getTextPadding(context: Context): Int
    abstract fun getSpinnerMargin(context: Context): Int
    abstract fun getSpacing(context: Context): Int

    abstract fun getTextSize(context: Context): Int

    /**
     * getIconSize may return null, as it does in SmallSnackbarStyle, so code that reads it must
     * handle a missing size.
     */
    abstract val startIcon: ColorSource?
    abstract fun getIconSize(context: Context): Size?
    abstract fun getIconPadding(context: Context): Int

    abstract val buttonSize: VkButton.Size
    abstract val buttonAppearance: VkButton.Appearance
    abstract val buttonMode: VkButton.Mode

    abstract val spinnerSize: VkSpinner.SpinnerSize
    abstract val loaderIcon: ColorSource?

    // text
    abstract fun getTextAppearanceRes(): Int

    abstract fun getSubtitleAppearance(): Int

    abstract fun getTitleRes(): Int

    abstract fun getSubtitleTextSize(context: Context): Int

    /**
     * By default passes the requested line limit through unchanged, including null;
     * LargeSnackbarStyle replaces it with a fixed 3.
     */
    open fun getMaxLines(maxLines: Int?): Int? = maxLines

    abstract val iconTint: Int

    abstract val endIcon: ColorSource?
    abstract fun getSmallIconSize(context: Context): Size

    companion object
}
