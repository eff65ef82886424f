/*
 * Supplies the large snackbar look as a fixed set of style values. Colors and text appearances
 * come from resource ids, and sizes are dp values converted to pixels for the given Context on
 * each call. Callers read it through the SnackbarStyle contract, so each override here replaces an
 * abstract or default value that the shared snackbar code uses.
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

internal object LargeSnackbarStyle : SnackbarStyle() {

    // colors
    override val backgroundColor: Int get() = ResourceIds.snackbarLargeBackground
    override val textColor: Int get() = IconResources.snackbarLargeTextColor
    override val textColorRes: Int get() = IconResources.snackbarLargeTextColorRes
    override val iconTint: Int get() = IconResources.snackbarLargeIconTint

    // corner radius
    override fun getCornerRadius(context: Context) = dpToPx(20f, context)

    // stroke
    override fun getStrokeWidth(context: Context) = dpToPxInt(2, context)

    // min height
    override fun getMinHeight(context: Context) = dpToPxInt(56, context)

    // icon
    override val startIcon: ColorSource get() = createIconModel()
    /**
     * A square 28 dp icon; the Context supplies the density, so the pixel size differs per screen.
     */
    override fun getIconSize(context: Context) = Size(dpToPxInt(28, context), dpToPxInt(28, context))
    override fun getIconPadding(context: Context) = dpToPxInt(14, context)

    override fun getSpacing(context: Context) = dpToPxInt(8, context)

    // loader
    override fun getSpinnerMargin(context: Context) = dpToPxInt(10, context)

    override val spinnerSize = VkSpinner.SpinnerSize.Size28

    /**
     * A new ColorSource is built on every read, using the large loader color.
     */
    override val loaderIcon: ColorSource get() = ColorSources(ResourceIds.snackbarLargeLoaderColor).toColorSource()

    // button
    override val buttonSize = VkButton.Size.Large
    override val buttonAppearance = VkButton.Appearance.Overlay
    override val buttonMode = VkButton.Mode.Link

    // text
    override fun getTextAppearanceRes() = ResourceIds.snackbarLargeTextAppearance
    override fun getSubtitleAppearance() = ResourceIds.snackbarLargeSubtitleAppearance
    override fun getTitleRes() = IconResources.snackbarLargeTitle
    override fun getTextSize(context: Context) = context.dimenPx(ResourceIds.snackbarLargeTextSize)
    override fun getTextPadding(context: Context) = dpToPxInt(12, context)
    override fun getSmallIconSize(context: Context) = Size(dpToPxInt(20, context), dpToPxInt(20, context))
    override fun getSubtitleTextSize(context: Context) = context.dimenPx(ResourceIds.snackbarLargeSubtitleTextSize)

    /**
     * getMaxLines returns this for every caller, so large snackbars wrap text to at most three
     * lines whatever value is requested, including null.
     */
    val defaultMaxLines: Int get() = 3

    // переданное значение не учитывается, всегда используется фиксированное число строк
    override fun getMaxLines(maxLines: Int?): Int? = defaultMaxLines

    /**
     * Start and end icons both come from createIconModel, so they share one color, but each read
     * creates a separate ColorSource.
     */
    override val endIcon: ColorSource get() = createIconModel()

    fun createIconModel() = ColorSources(ResourceIds.snackbarLargeIconColor).toColorSource()

    /**
     * Overrides the base null with a default icon resource; SmallSnackbarStyle keeps the null.
     */
    override val iconResId: Int get() = ResourceIds.snackbarLargeIcon
}
