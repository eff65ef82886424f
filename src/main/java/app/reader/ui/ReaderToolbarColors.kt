package app.reader.ui

import androidx.compose.ui.graphics.Color
import ixrinor.IxriNor

/** Surface colours the reader toolbar reads: the bar takes the main reader background. */
class ReaderSurfaceColors(val toolbar: Color)

/** Primary colours of the reader toolbar: its content (title) and the background behind its icons. */
class ReaderPrimaryColors(val content: Color, val iconBackground: Color)

/** Secondary colours of the reader toolbar: its icons. */
class ReaderSecondaryColors(val icon: Color)

val IxriNor.surface: ReaderSurfaceColors
    get() = ReaderSurfaceColors(toolbar = background.primary)

val IxriNor.primary: ReaderPrimaryColors
    get() = ReaderPrimaryColors(content = text.primary, iconBackground = icon.iconBackground)

val IxriNor.secondary: ReaderSecondaryColors
    get() = ReaderSecondaryColors(icon = icon.secondary)
