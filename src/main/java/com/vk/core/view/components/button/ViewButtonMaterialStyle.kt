/*
 * Groups a button's mode, appearance and size into one value-compared data class.
 */
package com.vk.core.view.components.button

data class ViewButtonMaterialStyle(
    val mode: VkButton.Mode,
    val appearance: VkButton.Appearance,
    val size: VkButton.Size,
)
