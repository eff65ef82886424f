/*
 * The contract each spinner style implements: given a size, return the specs for progress, cancel
 * icon, indeterminate animation and status icons. progressSpec has a default that sets only the
 * shared stroke width, so a style overrides it only to change other fields.
 */
package com.vk.core.view.components.spinner

import android.content.Context

interface SpinnerSpecProvider {
    fun progressSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerProgressSpec =
        SpinnerProgressSpec(thickness = SpinnerResources.strokeWidth(context, size))

    fun cancelIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerCancelIconSpec
    fun indeterminateSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerIndeterminateSpec
    fun statusIconSpec(context: Context, size: VkSpinner.SpinnerSize): SpinnerStatusIconSpec
}
