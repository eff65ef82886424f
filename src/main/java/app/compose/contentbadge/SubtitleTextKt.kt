/*
 * Keeps one SubtitleBadgeImpl per call site across recompositions and copies the newest arguments
 * into it each time the function runs.
 */
package app.compose.contentbadge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString

@Composable
fun ContentBadgeSubtitleText.Subtitle.Companion.rememberContentBadge(
    text: AnnotatedString,
    contentDescription: String?,
): ContentBadgeSubtitleText.Subtitle {
    return remember {
        SubtitleBadgeImpl(
            text = text,
            contentDescription = contentDescription,
        )
    }.apply {
        // remember only uses the first arguments, so without these assignments later text and
        // description changes would never reach the instance.
        this.text = text
        this.contentDescription = contentDescription
    }
}
