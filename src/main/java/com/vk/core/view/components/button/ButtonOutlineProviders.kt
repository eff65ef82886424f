package com.vk.core.view.components.button

import android.content.Context
import android.view.ViewOutlineProvider
import lego.screen.LegoScreenGate
import ui.common.CornerRadius

/**
 * Creates the outline provider used for shadows or clipping of a button.
 *
 * @param context Context used to pick the provider
 * @param radius Corner radius in pixels
 * @return ViewOutlineProvider to use for shadows or clipping
 */
internal fun createOutlineProvider(
    context: Context,
    radius: Float
): ViewOutlineProvider = chooseOutlineProvider(context, radius)

/**
 * The provider depends on the gate's answer for this context, so it is chosen per call rather than
 * fixed once.
 */
private fun chooseOutlineProvider(context: Context, radius: Float): ViewOutlineProvider {
    return when (LegoScreenGate.isLegoVisible(context)) {
        true -> ShadowOutlineProvider(radius)
        false -> CornerRadius(radius)
    }
}
