package app.compose.contentbadge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize

/**
 * Main text of a badge; Content runs in a RowScope receiver scope so it can take layout modifiers from
 * that scope.
 */
public sealed interface ContentBadgeMiddleText {
    @Composable
    public fun RowScope.Content(
        modifier: Modifier,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
        size: ContentBadgeSize,
        wrapContent: Boolean,
        legoText: Boolean,
    )

    /**
     * Text kind of middle part, with an optional spoken description replacing the visible text.
     */
    public sealed interface Middle : ContentBadgeMiddleText {
        public companion object {
            /**
             * Remembers one instance per call site and refreshes text and description on each
             * recomposition.
             */
            @Composable
            public operator fun invoke(
                text: AnnotatedString,
                contentDescription: String?,
            ): Middle = rememberMiddleText(text, contentDescription)
        }
    }
}
