package app.ui.resources

import android.text.Html
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Reads a string resource with its styling (bold, links and the like from the resource markup)
 * kept, as an [AnnotatedString].
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val resources = LocalContext.current.resources
    return remember(id, resources) {
        val text = resources.getText(id)
        if (text is Spanned) {
            AnnotatedString.fromHtml(Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE))
        } else {
            AnnotatedString(text.toString())
        }
    }
}
