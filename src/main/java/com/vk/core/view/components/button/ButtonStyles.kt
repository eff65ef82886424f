/*
 * Provides helpers for button backgrounds: the tint-alpha value for each button size, which side
 * owns the background, and whether Lego ripple suppression applies.
 */
package com.vk.core.view.components.button

import com.vk.core.design.ripple.RippleStrategy
import com.vk.core.design.ripple.RippleUtils

internal fun getSizeDimension(size: VkButton.Size): Float = size.sizeDimension()

private fun VkButton.Size.sizeDimension(): Float = when (this) {
    VkButton.Size.Small -> 16f
    VkButton.Size.Medium -> 20f
    VkButton.Size.Large -> 26f
}

/**
 * An external drawable always takes the background away from the controller, while an external
 * tint does so only when internal tinting is unsupported. For example, tint set, no drawable and
 * Lego on still renders internally.
 */
internal fun resolveBackgroundState(
    hasExternalBackgroundTint: Boolean,
    hasExternalBackgroundDrawable: Boolean,
    supportsInternalBackgroundTint: Boolean,
): ViewButtonBackgroundOwnership = ViewButtonBackgroundOwnership(
    shouldRenderInternalBackground = !hasExternalBackgroundDrawable &&
        (supportsInternalBackgroundTint || !hasExternalBackgroundTint),
    hasCallerOwnedBackground = hasExternalBackgroundTint || hasExternalBackgroundDrawable,
)

/**
 * True only in Lego mode with the default ripple strategy.
 */
internal fun isLegoRippleEnabled(isLego: Boolean): Boolean =
    isLego && RippleUtils.getImpl() === RippleStrategy.DEFAULT
