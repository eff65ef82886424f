package ui.kit.link

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit

/**
 * Draws [text] in [style]; each phrase of [termsLinks] found in the text is drawn in [color] and
 * [fontSize] and opens its URL when tapped.
 */
@Composable
fun AnnotatedText(
    text: String,
    termsLinks: TermsLinks,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val annotated = remember(text, termsLinks, color, fontSize) {
        buildAnnotatedString {
            append(text)
            val linkStyles = TextLinkStyles(SpanStyle(color = color, fontSize = fontSize))
            termsLinks.links.forEach { (url, phrase) ->
                val start = text.indexOf(phrase)
                if (phrase.isNotEmpty() && start >= 0) {
                    addLink(LinkAnnotation.Url(url, linkStyles), start, start + phrase.length)
                }
            }
        }
    }
    Text(text = annotated, modifier = modifier, style = style)
}
