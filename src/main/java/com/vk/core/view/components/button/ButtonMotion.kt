package com.vk.core.view.components.button

/**
 * Motion variants for a button.
 */
internal enum class ButtonMotion {
    OnClick,
    Hero,
}
