/*
 * Defines the contract for the icon placed before a badge's text. The badge calls Content with its
 * modifier, its size, appearance and mode, and whether text follows. Before's companion invoke
 * lets callers write Before(painter, tint), with tint defaulting to null. It delegates to
 * rememberBeforeIcon, so it must run inside composition.
 */
package app.compose.contentbadge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize

public sealed interface ContentBadgeBeforeIcon {

    @Composable
    public fun Content(
        modifier: Modifier,
        withText: Boolean,
        size: ContentBadgeSize,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
    )

    public sealed interface Before : ContentBadgeBeforeIcon {
        public companion object {
            @Composable
            public operator fun invoke(
                painter: Painter,
                tint: Color? = null,
            ): Before = rememberBeforeIcon(painter, tint)
        }
    }
}
