package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/** Draws [text] in [style]; each phrase of [links] found in the text opens its URL when tapped. */
@Composable
fun LinkText(
    text: String,
    links: TermsLinks,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) {
    val annotated = remember(text, links) {
        buildAnnotatedString {
            append(text)
            links.links.forEach { (phrase, url) ->
                val start = text.indexOf(phrase)
                if (phrase.isNotEmpty() && start >= 0) {
                    addLink(LinkAnnotation.Url(url.toString()), start, start + phrase.length)
                }
            }
        }
    }
    Text(text = annotated, modifier = modifier, style = style)
}
