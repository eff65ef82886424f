package ixrinor

import androidx.compose.ui.graphics.Color

/** Colours of a reader button: its [container] and the [content] drawn on it. */
data class ReaderButtonColors(
    val container: Color,
    val content: Color,
)
