/*
 * Draws a badge's main text from snapshot-backed text and content description, so values assigned
 * by rememberMiddleText recompose whatever Content read them. Content builds one modifier chain
 * from three parts: size-dependent compensation padding, an optional non-filling weight and an
 * optional semantics description. It then draws either TextLego or vkAnnotatedText, depending on
 * legoText. Both branches limit the text to one line. Only the vkAnnotatedText branch passes the
 * badge content color and the TextDefaults2 style.
 */
package app.compose.contentbadge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.TextLego
import com.vk.core.compose.component.vkAnnotatedText
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults as ContentBadgeDefaults
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import mainScreenCommunicationStateUseCase.TextDefaults2

internal class MiddleTextImpl(
    text: AnnotatedString,
    contentDescription: String?,
) : ContentBadgeMiddleText.Middle {

    private val textState: MutableState<AnnotatedString> = mutableStateOf(text)
    private val contentDescriptionState: MutableState<String?> = mutableStateOf(contentDescription)

    var text: AnnotatedString
        get() = textState.value
        set(value) {
            textState.value = value
        }

    var contentDescription: String?
        get() = contentDescriptionState.value
        set(value) {
            contentDescriptionState.value = value
        }

    @Composable
    override fun RowScope.Content(
        modifier: Modifier,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
        size: ContentBadgeSize,
        wrapContent: Boolean,
        legoText: Boolean,
    ) {
        val contentColor = ContentBadgeDefaults.contentColor(appearance, mode)
        // The property is copied into a local because a var with a custom getter cannot be
        // smart-cast. The copy also makes the null check and the semantics lambda see the same
        // value.
        val resolvedContentDescription = contentDescription

        if (legoText) {
            // weight(1f, false) comes from the RowScope receiver. It shares leftover row space
            // without forcing the text to fill it. With wrapContent, no weight is applied and the
            // text is measured at its natural width.
            val legoModifier = modifier
                .padding(ContentBadgeDefaults.textCompensationPadding(size))
                .then(if (!wrapContent) Modifier.weight(1f, false) else Modifier)
                .then(
                    if (resolvedContentDescription != null) {
                        // Sets this node's description without merging child semantics. When the
                        // description is null, no semantics modifier is added at all.
                        Modifier.semantics(mergeDescendants = false) {
                            this.contentDescription = resolvedContentDescription
                        }
                    } else {
                        Modifier
                    }
                )

            // contentColor is not passed here, so this branch does not apply the badge color
            // itself. Only the padding, weight and semantics are shared with the other branch.
            TextLego(
                text = text,
                modifier = legoModifier,
                overflow = Dp(24f),
                maxLines = 1,
                singleLineAutoSize = true,
            )
        } else {
            // This builds the same chain as the legoText branch using let, so the two branches
            // differ only in which text composable they call.
            val finalModifier = modifier
                .padding(ContentBadgeDefaults.textCompensationPadding(size))
                .then(if (!wrapContent) Modifier.weight(1f, false) else Modifier)
                .let { base ->
                    if (resolvedContentDescription != null) {
                        base.semantics(mergeDescendants = false) {
                            this.contentDescription = resolvedContentDescription
                        }
                    } else {
                        base
                    }
                }

            // The color comes from appearance and mode through ContentBadgeDefaults. maxLines = 1
            // keeps the badge to a single row of text.
            vkAnnotatedText(
                text = text,
                modifier = finalModifier,
                color = contentColor,
                maxLines = 1,
                textStyle = TextDefaults2.defaultStyle(),
            )
        }
    }
}
