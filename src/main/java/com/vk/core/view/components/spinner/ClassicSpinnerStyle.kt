/*
 * Chooses the classic-style cancel icon, indeterminate stroke and done/error status icons for each
 * spinner size, answering the SpinnerSpecProvider calls. Stroke widths and pixel sizes come from
 * SpinnerResources, so this style uses the same dp table as the other spinner code. Status
 * drawables come in bands that cover two sizes, such as 20To24. One size in a band uses the
 * drawable with null sizes. The other size gets explicit pixel sizes from buildStatusIconSpec.
 * Size16 and Size28 have drawables of their own.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import androidx.annotation.DrawableRes
import res.ids.attr.CheckboxDrawables
import icons.IconResources
import ui.drawables.dpToPxInt

object ClassicSpinnerStyle : SpinnerSpecProvider {
    /**
     * Every size gets the same outline cancel drawable with a fixed icon size of 24 dp converted
     * to pixels.
     */
    override fun cancelIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerCancelIconSpec =
        SpinnerCancelIconSpec(iconRes = IconResources.ic_cancel_outline_28, iconSize = 24.dpToPxInt(context))

    /**
     * Only thickness is set, so insets, the 1332 ms cycle and the rotation fraction keep the
     * SpinnerIndeterminateSpec defaults. For example, Size24 gets 2.5 dp in pixels.
     */
    override fun indeterminateSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerIndeterminateSpec =
        SpinnerIndeterminateSpec(thickness = SpinnerResources.strokeWidth(context, size))

    /**
     * The when has a branch for each of the eight sizes and no else, so a new SpinnerSize value
     * will not compile here until it is mapped.
     */
    override fun statusIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerStatusIconSpec =
        when (size) {
            VkSpinner.SpinnerSize.Size16 -> SpinnerStatusIconSpec(
                doneIconRes = CheckboxDrawables.doneIcon16,
                errorIconRes = CheckboxDrawables.errorIcon16,
            )

            // Size20 shares the 20To24 drawables with Size24. Unlike Size24, it pins the container
            // and both icons to 20 dp in pixels instead of leaving them null.
            VkSpinner.SpinnerSize.Size20 -> buildStatusIconSpec(
                context,
                size,
                CheckboxDrawables.doneIcon20To24,
                CheckboxDrawables.errorIcon20To24,
            )

            VkSpinner.SpinnerSize.Size24 -> SpinnerStatusIconSpec(
                doneIconRes = CheckboxDrawables.doneIcon20To24,
                errorIconRes = CheckboxDrawables.errorIcon20To24,
            )

            VkSpinner.SpinnerSize.Size28 -> SpinnerStatusIconSpec(
                doneIconRes = CheckboxDrawables.doneIcon28,
                errorIconRes = CheckboxDrawables.errorIcon28,
            )

            VkSpinner.SpinnerSize.Size32 -> buildStatusIconSpec(
                context,
                size,
                CheckboxDrawables.doneIcon32To36,
                CheckboxDrawables.errorIcon32To36,
            )

            VkSpinner.SpinnerSize.Size36 -> SpinnerStatusIconSpec(
                doneIconRes = CheckboxDrawables.doneIcon32To36,
                errorIconRes = CheckboxDrawables.errorIcon32To36,
            )

            VkSpinner.SpinnerSize.Size48 -> buildStatusIconSpec(
                context,
                size,
                CheckboxDrawables.doneIcon48To56,
                CheckboxDrawables.errorIcon48To56,
            )

            VkSpinner.SpinnerSize.Size56 -> SpinnerStatusIconSpec(
                doneIconRes = CheckboxDrawables.doneIcon48To56,
                errorIconRes = CheckboxDrawables.errorIcon48To56,
            )
        }


    /**
     * Fills the container, done and error sizes with the spinner's own pixel size. For example,
     * Size48 gives 48 dp, which is 96 px at density 2, for all three.
     */
    private fun buildStatusIconSpec(
        context: Context,
        size: VkSpinner.SpinnerSize,
        @DrawableRes doneIconRes: Int,
        @DrawableRes errorIconRes: Int
    ): SpinnerStatusIconSpec {
        val sizePx = SpinnerResources.sizeInPx(context, size)
        return SpinnerStatusIconSpec(
            doneIconRes = doneIconRes,
            errorIconRes = errorIconRes,
            containerSize = sizePx,
            doneIconSize = sizePx,
            errorIconSize = sizePx,
        )
    }
}
