/*
 * Keeps one BeforeIconImpl across recompositions with remember, then copies the latest painter and
 * tint into its state on every call, so changed arguments recompose the icon instead of rebuilding
 * it.
 */
package app.compose.contentbadge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
public fun ContentBadgeBeforeIcon.Before.Companion.rememberBeforeIcon(
    painter: Painter,
    tint: Color?,
): ContentBadgeBeforeIcon.Before {
    return remember {
        BeforeIconImpl(
            painter = painter,
            tint = tint,
        )
    }.also { impl ->
        impl.painter = painter
        impl.tint = tint
    }
}
