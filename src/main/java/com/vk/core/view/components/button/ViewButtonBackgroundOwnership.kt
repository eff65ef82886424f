/*
 * Immutable flag pair: render the internal background, and whether the caller owns one.
 */
package com.vk.core.view.components.button

internal data class ViewButtonBackgroundOwnership(
    val shouldRenderInternalBackground: Boolean,
    val hasCallerOwnedBackground: Boolean,
)
