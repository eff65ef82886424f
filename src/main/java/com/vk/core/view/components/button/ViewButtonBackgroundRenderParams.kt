/*
 * Immutable bundle of defaults, style, fill, border, corner radius and photon flag for background
 * rendering.
 */
package com.vk.core.view.components.button

internal data class ViewButtonBackgroundRenderParams(
    val defaults: ButtonStyle2,
    val style: ViewButtonMaterialStyle,
    val photonEnabled: Boolean,
    val fill: ViewButtonFill,
    val border: ButtonMaterialBorder,
    val cornerRadius: Float,
)
