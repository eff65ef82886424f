/*
 * Supplies the compact snackbar look through the SnackbarStyle contract, with resource-based
 * colors and text appearances plus dp sizes converted to pixels per Context. Compared with the
 * large style, it leaves the icon size, loader tint and default icon resource empty. It also keeps
 * the base getMaxLines pass-through and uses a small accent tertiary button.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.util.Size
import com.vk.core.extensions.dimenPx
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.ColorSources
import com.vk.core.view.model.toColorSource
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import icons.IconResources
import app.resids.ResourceIds

internal object SmallSnackbarStyle : SnackbarStyle() {

    // colors
    override val backgroundColor: Int get() = ResourceIds.snackbarSmallBackground
    override val textColor: Int get() = IconResources.snackbarSmallTextColor
    override val textColorRes: Int get() = IconResources.snackbarSmallTextColorRes
    override val iconTint: Int get() = IconResources.snackbarSmallIconTint

    // corner radius
    override fun getCornerRadius(context: Context) = dpToPx(8f, context)

    // stroke
    override fun getStrokeWidth(context: Context) = dpToPxInt(2, context)

    // min height
    override fun getMinHeight(context: Context) = dpToPxInt(56, context)

    // icon
    override val startIcon: ColorSource get() = ColorSources(ResourceIds.snackbarSmallStartIconColor).toColorSource()

    /**
     * Always null; loaderIcon returns it, so this style gives no loader tint.
     */
    val emptyIconModel: ColorSource? get() = null
    /**
     * Returning null leaves the icon size unset for this style, unlike the 28 dp square in the
     * large style.
     */
    override fun getIconSize(context: Context): Size? = null
    /**
     * Ties icon padding to text padding, so both are 12 dp and change together if getTextPadding
     * changes.
     */
    override fun getIconPadding(context: Context) = getTextPadding(context)

    /**
     * Zero spacing, against 8 dp in the large style.
     */
    override fun getSpacing(context: Context) = 0

    // loader
    override fun getSpinnerMargin(context: Context) = dpToPxInt(12, context)

    override val spinnerSize = VkSpinner.SpinnerSize.Size24

    override val loaderIcon: ColorSource? get() = emptyIconModel

    // button
    override val buttonSize = VkButton.Size.Small
    /**
     * Small accent tertiary button, where the large style uses a large overlay link button.
     */
    override val buttonAppearance = VkButton.Appearance.Accent
    override val buttonMode = VkButton.Mode.Tertiary

    // text
    override fun getTextAppearanceRes() = ResourceIds.snackbarSmallTextAppearance
    override fun getSubtitleAppearance() = ResourceIds.snackbarSmallSubtitleAppearance
    override fun getTitleRes() = IconResources.snackbarSmallTitle
    override fun getTextSize(context: Context) = context.dimenPx(ResourceIds.snackbarSmallTextSize)
    override fun getTextPadding(context: Context) = dpToPxInt(12, context)
    override fun getSmallIconSize(context: Context) = Size(dpToPxInt(20, context), dpToPxInt(20, context))
    override fun getSubtitleTextSize(context: Context) = context.dimenPx(ResourceIds.snackbarSmallSubtitleTextSize)

    override val endIcon: ColorSource get() = ColorSources(ResourceIds.snackbarSmallEndIconColor).toColorSource()
}
