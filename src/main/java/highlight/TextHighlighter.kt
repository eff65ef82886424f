package highlight

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Colours every occurrence of a fragment inside a text. */
object TextHighlighter {

    /**
     * [color] is a colour string as Color.parseColor reads it ("#RRGGBB"); the text comes back
     * unchanged when the fragment does not occur in it.
     */
    @JvmStatic
    fun highlight(text: String, fragment: String, color: String): CharSequence {
        val result = SpannableString(text)
        if (fragment.isEmpty()) return result
        val colorInt = Color.parseColor(color)
        var start = text.indexOf(fragment)
        while (start >= 0) {
            result.setSpan(ForegroundColorSpan(colorInt), start, start + fragment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(fragment, start + fragment.length)
        }
        return result
    }
}
