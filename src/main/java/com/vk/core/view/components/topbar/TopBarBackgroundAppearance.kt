/*
 * Initial top bar mode singleton whose string form is "Background".
 */
package com.vk.core.view.components.topbar

public data object TopBarBackgroundAppearance : VkTopBar.InitialMode {
    override fun toString(): String = "Background"
}
