package pricetext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

object OldPriceAnnotator {

    /** [text] with the first occurrence of [oldPrice] struck through; unchanged if it isn't there. */
    fun annotate(text: String, oldPrice: String): AnnotatedString = buildAnnotatedString {
        append(text)
        val start = if (oldPrice.isEmpty()) -1 else text.indexOf(oldPrice)
        if (start >= 0) {
            addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, start + oldPrice.length)
        }
    }
}
