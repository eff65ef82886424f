package ru.pelraro.id.extensions.spannable

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Turns the text's HTML markup into spans (links become URLSpans); text that already carries spans
 * is kept as it is.
 */
fun TextView.applySpannable() {
    val current = text
    if (current !is Spanned) {
        text = HtmlCompat.fromHtml(current.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
