/*
 * Renders a placeholder's title and description in one of two layouts, picked by VkTheme.isLego().
 * Its fields are Compose state, so changing the text, line limits or semantics after construction
 * recomposes Content. The Lego layout follows the caller's alignment, mode and size and drops the
 * description at Small size. The other layout centers everything, caps the width at 584 dp and
 * ignores size and alignment. When a max line count is null, the Lego layout falls back to 2 and 3
 * lines and the other layout sets no limit.
 */
package ui.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkTextLego
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.placeholder.Middle
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.component.vkAnnotatedText
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import defaults.placeholderDefaults

/**
 * Constructor arguments only seed the state properties below and are not kept separately.
 */
class MiddlePlaceholderImpl(
    title: AnnotatedString? = null,
    titleSemanticsConfiguration: SemanticsConfiguration? = null,
    titleMaxLines: Int? = null,
    description: AnnotatedString? = null,
    descriptionMaxLines: Int? = null,
    descriptionSemanticsConfiguration: SemanticsConfiguration? = null,
) : Middle {
    /**
     * Each property is backed by mutableStateOf, so a write from outside recomposes any Content
     * that read it.
     */
    var title by mutableStateOf<AnnotatedString?>(title)
    var titleSemantics by mutableStateOf<SemanticsConfiguration?>(titleSemanticsConfiguration)
    var titleMaxLines by mutableStateOf<Int?>(titleMaxLines)
    var description by mutableStateOf<AnnotatedString?>(description)
    var descriptionMaxLines by mutableStateOf<Int?>(descriptionMaxLines)
    var descriptionSemantics by mutableStateOf<SemanticsConfiguration?>(descriptionSemanticsConfiguration)

    /**
     * The if picks one layout per composition, and a theme change makes the other branch compose
     * instead.
     */
    @Composable
    override fun Content(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        mode: PlaceholderMode,
        size: PlaceholderSize?,
    ) = if (VkTheme.isLego()) {
        legoContent(size, modifier, alignment, mode)
    } else {
        milkshakeContent(modifier, mode)
    }

    @Composable
    private fun legoContent(
        size: PlaceholderSize?,
        modifier: Modifier = Modifier,
        alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
        mode: PlaceholderMode? = PlaceholderMode.Neutral,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(VkDimens.legoPlaceholderSpacing()),
            horizontalAlignment = alignment,
        ) {
            // Centered content gets centered text, any other alignment starts at the leading edge
            val textAlign = if (alignment == Alignment.CenterHorizontally) TextAlign.Center else TextAlign.Start
            // A null title emits no text node at all, and a null titleMaxLines falls back to 2
            // lines.
            title?.let { title ->
                VkTextLego(
                    text = title,
                    modifier = Modifier.applySemantics(titleSemantics),
                    style = placeholderDefaults().titleStyle(size),
                    color = placeholderDefaults().titleColor(mode),
                    maxLines = titleMaxLines ?: 2,
                    textAlign = textAlign,
                )
            }

            // Small size hides the description even when one is set; a null size still shows it,
            // because null is not equal to Small.
            if (size != PlaceholderSize.Small) {
                // The description falls back to 3 lines, and its style and colour come from size
                // and mode just like the title's.
                description?.let { description ->
                    VkTextLego(
                        text = description,
                        modifier = Modifier.applySemantics(descriptionSemantics),
                        style = placeholderDefaults().descriptionStyle(size),
                        color = placeholderDefaults().descriptionColor(mode),
                        maxLines = descriptionMaxLines ?: 3,
                        textAlign = textAlign,
                    )
                }
            }
        }
    }

    /**
     * This layout takes only modifier and mode; Content always passes the mode it received, so the
     * Primary default does not apply there.
     */
    @Composable
    private fun milkshakeContent(
        modifier: Modifier = Modifier,
        mode: PlaceholderMode? = PlaceholderMode.Primary,
    ) {
        // The 584 dp cap is chained after the caller's modifier, so it adds to whatever
        // constraints that modifier already sets.
        Column(
            modifier = modifier.widthIn(max = 584.dp),
            verticalArrangement = Arrangement.spacedBy(VkDimens.placeholderSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no titleMaxLines the title may wrap without limit, since Integer.MAX_VALUE is
            // used.
            title?.let { title ->
                vkAnnotatedText(
                    text = title,
                    modifier = Modifier.applySemantics(titleSemantics),
                    textStyle = VkTheme.getTypography().placeholderTitle(),
                    color = placeholderDefaults().titleColor(mode),
                    textAlign = TextAlign.Center,
                    maxLines = titleMaxLines ?: Integer.MAX_VALUE,
                )
            }
            // The description is shown at any size here, unlike in the Lego layout.
            description?.let { description ->
                vkAnnotatedText(
                    text = description,
                    modifier = Modifier.applySemantics(descriptionSemantics),
                    textStyle = VkTheme.getTypography().placeholderDescription(),
                    color = placeholderDefaults().descriptionColor(mode),
                    textAlign = TextAlign.Center,
                    maxLines = descriptionMaxLines ?: Integer.MAX_VALUE,
                )
            }
        }
    }
}
