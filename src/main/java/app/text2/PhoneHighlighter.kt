/*
 * Builds spannables that color matched substrings with the theme's highlight text color.
 * highlightFirst colors only the first occurrence. highlightAll looks for its terms in list order,
 * each search starting after the previous match. Both methods of PhoneHighlighter delegate to
 * highlightFirst.
 */
package app.text2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.resids.ResourceIds
import ru.pelraro.ui.utils.resolveThemeColor

fun highlightFirst(context: Context, messageText: String, textInSpan: String): Spannable {
    val spannable = SpannableString(messageText)
    val start = messageText.indexOf(textInSpan)
    val end = start + textInSpan.length

    // When there is no match the text is returned with no span; end is ignored in that case.
    if (start == -1) return spannable

    spannable.setSpan(
        ForegroundColorSpan(context.resolveThemeColor(ResourceIds.highlightTextColor)),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannable
}

fun highlightAll(context: Context, messageText: String, textSpans: List<String>): Spannable {
    val spannable = SpannableString(messageText)

    var startIndex = 0

    for (text in textSpans) {
        // Searching from the end of the previous match means terms must appear in list order; e.g.
        // ["a","b"] in "b a b" finds "a" at 2, sets startIndex to 3, then finds "b" at 4, not at
        // 0. A term not found leaves startIndex unchanged.
        val index = messageText.indexOf(text, startIndex)

        if (index != -1) {
            startIndex = index + text.length

            spannable.setSpan(
                ForegroundColorSpan(context.resolveThemeColor(ResourceIds.highlightTextColor)),
                index,
                startIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannable
}

object PhoneHighlighter {
    /**
     * Same result as highlight; both only color the first occurrence.
     */
    fun highlightPhone(context: Context, messageText: String, textInSpan: String): Spannable =
        highlightFirst(context, messageText, textInSpan)

    fun highlight(context: Context, messageText: String, textInSpan: String): Spannable =
        highlightFirst(context, messageText, textInSpan)
}
