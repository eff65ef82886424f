/*
 * Initial top bar mode singleton whose string form is "NoBlur".
 */
package com.vk.core.view.components.topbar

public data object TopBarNoBlurAppearance : VkTopBar.InitialMode {
    override fun toString(): String = "NoBlur"
}
