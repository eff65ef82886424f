package app.compose.defaults

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Top and bottom insets of a top bar element. Read as a content shadow it casts none: its blur
 * radius and spread are zero.
 */
data class BookStatus(
    val top: Dp,
    val bottom: Dp,
) {
    val blurRadius: Dp get() = 0.dp

    val spread: Dp get() = 0.dp
}
