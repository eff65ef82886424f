package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of search fields. */
@Immutable
data class Search(
    val searchFieldBackground: Color,
)
