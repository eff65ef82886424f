package resources

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** Parses HTML markup (<b>, <i>, <a> ...) into styled text. */
fun String.htmlToAnnotatedString(): AnnotatedString = AnnotatedString.fromHtml(this)
