package com.vk.core.view.components.spinner

import android.content.Context
import res.ids.attr.CheckboxDrawables
import icons.IconResources

/**
 * Spinner specs used when the Lego screen gate is on; chosen by spinnerStyleFor. Icons and their
 * container always take the spinner's own size.
 */
object NewSpinnerStyle : SpinnerSpecProvider {
    override fun cancelIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerCancelIconSpec =
        SpinnerCancelIconSpec(iconRes = IconResources.ic_cancel_outline_28, iconSize = SpinnerResources.sizeInPx(context, size))

    override fun indeterminateSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerIndeterminateSpec =
        SpinnerIndeterminateSpec(thickness = SpinnerResources.strokeWidth(context, size))

    override fun statusIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerStatusIconSpec {
        val (done, error) = when (size) {
            VkSpinner.SpinnerSize.Size16 -> CheckboxDrawables.doneIcon16 to CheckboxDrawables.errorIcon16
            VkSpinner.SpinnerSize.Size20, VkSpinner.SpinnerSize.Size24 ->
                CheckboxDrawables.doneIcon20To24 to CheckboxDrawables.errorIcon20To24
            VkSpinner.SpinnerSize.Size28 -> CheckboxDrawables.doneIcon28 to CheckboxDrawables.errorIcon28
            VkSpinner.SpinnerSize.Size32, VkSpinner.SpinnerSize.Size36 ->
                CheckboxDrawables.doneIcon32To36 to CheckboxDrawables.errorIcon32To36
            VkSpinner.SpinnerSize.Size48, VkSpinner.SpinnerSize.Size56 ->
                CheckboxDrawables.doneIcon48To56 to CheckboxDrawables.errorIcon48To56
        }
        val sizePx = SpinnerResources.sizeInPx(context, size)
        return SpinnerStatusIconSpec(done, error, sizePx, sizePx, sizePx)
    }
}
