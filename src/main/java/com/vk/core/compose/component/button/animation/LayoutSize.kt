package com.vk.core.compose.component.button.animation

/** A measured size of the button in pixels. */
internal data class LayoutSize(val width: Int, val height: Int)
