/*
 * Initial top bar mode singleton whose string form is "Transparent".
 */
package com.vk.core.view.components.topbar

public data object TopBarTransparentAppearance : VkTopBar.InitialMode {
    override fun toString(): String = "Transparent"
}
