package ixrinor

import androidx.compose.ui.graphics.Color

/** Colours of the reader's header and footer bars: the [textColor] of their labels. */
data class ReaderToolbarColors(
    val textColor: Color,
)
