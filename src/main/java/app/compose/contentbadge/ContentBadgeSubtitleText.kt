/*
 * Defines the contract for a badge's subtitle text, which Content draws from the given appearance,
 * mode, size and wrapContent flag. Subtitle's composable companion invoke builds an instance from
 * text and contentDescription through rememberContentBadge.
 */
package app.compose.contentbadge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize

/**
 * Being sealed, this interface can only be implemented within the same module and package.
 */
public sealed interface ContentBadgeSubtitleText {
    @Composable
    public fun Content(
        modifier: Modifier,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
        size: ContentBadgeSize,
        wrapContent: Boolean,
    )

    public sealed interface Subtitle : ContentBadgeSubtitleText {
        public companion object {
            @Composable
            public operator fun invoke(
                text: AnnotatedString,
                contentDescription: String?,
            ): Subtitle = rememberContentBadge(text, contentDescription)
        }
    }
}
