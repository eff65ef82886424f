/*
 * Holds the inputs for resolving a button's material background: style, theme, photon flag,
 * density, corner radius, color and border.
 */
package com.vk.core.view.components.button

data class ViewButtonMaterialRequest(
    val isLego: Boolean,
    val hasCallerOwnedBackground: Boolean,
    val style: ViewButtonMaterialStyle,
    val photonEnabled: Boolean,
    val isDarkTheme: Boolean,
    val density: Float,
    val cornerRadius: Float,
    val backgroundColor: Int,
    val border: ButtonMaterialBorder,
)
