package com.vk.core.compose.component.button

object DropdownButton {
    /** Visual intent of a dropdown button. */
    enum class Appearance {
        Accent,
        Neutral
    }
}
