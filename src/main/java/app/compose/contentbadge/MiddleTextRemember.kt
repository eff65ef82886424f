/*
 * Keeps one MiddleTextImpl across recompositions with remember, then writes the latest text and
 * contentDescription into its state on every call, so argument changes recompose the text instead
 * of rebuilding it.
 */
package app.compose.contentbadge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString

@Composable
public fun ContentBadgeMiddleText.Middle.Companion.rememberMiddleText(
    text: AnnotatedString,
    contentDescription: String?,
): ContentBadgeMiddleText.Middle {
    return remember {
        MiddleTextImpl(
            text = text,
            contentDescription = contentDescription,
        )
    }.also { impl ->
        impl.text = text
        impl.contentDescription = contentDescription
    }
}
