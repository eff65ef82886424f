/*
 * Renders a one-line subtitle inside a content badge and keeps its text and accessibility
 * description in Compose state, so setting either property recomposes any Content call that read
 * it. Content reads both properties, adds padding that depends on the size, colors the text from
 * appearance and mode, and cuts long text with an ellipsis.
 */
package app.compose.contentbadge

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults
import com.vk.core.compose.component.vkAnnotatedText
import androidx.compose.ui.text.style.TextOverflow as TextOverflowStyle

internal class SubtitleBadgeImpl(
    text: AnnotatedString,
    contentDescription: String?,
) : ContentBadgeSubtitleText.Subtitle {
    /**
     * The setter writes to mutableStateOf rather than a plain field, so a new text is seen as a
     * state change and Content draws again with it.
     */
    private val textState = mutableStateOf(text)
    var text: AnnotatedString
        get() = textState.value
        set(value) {
            textState.value = value
        }

    private val contentDescriptionState = mutableStateOf(contentDescription)
    var contentDescription: String?
        get() = contentDescriptionState.value
        set(value) {
            contentDescriptionState.value = value
        }

    @Composable
    override fun Content(
        modifier: Modifier,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
        size: ContentBadgeSize,
        enabled: Boolean,
    ) {
        // A non-null description replaces the accessibility label through a semantics modifier.
        // When it is null, then(Modifier) adds nothing and the text keeps its own semantics.
        vkAnnotatedText(
            text = text,
            modifier = modifier
                .padding(VkContentBadgeDefaults.subtitleCompensationPadding(size))
                .then(
                    contentDescription
                        ?.let { contentDescription ->
                            Modifier.semantics(
                                properties = {
                                    this.contentDescription = contentDescription
                                },
                            )
                        }
                        ?: Modifier,
                ),
            color = VkContentBadgeDefaults.contentColor(appearance, mode),
            overflow = TextOverflowStyle.Ellipsis,
            maxLines = 1,
        )
    }
}
