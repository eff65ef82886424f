package com.vk.core.compose.component.image.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** What an image component shows inside its bounds: a picture, text, a placeholder. */
interface ImageContent {

    /** Draws the content at [size] (packed width and height) with [modifier] applied. */
    @Composable
    fun render(size: Long, modifier: Modifier)

    @Composable
    operator fun invoke(size: Long, modifier: Modifier) = render(size, modifier)
}
