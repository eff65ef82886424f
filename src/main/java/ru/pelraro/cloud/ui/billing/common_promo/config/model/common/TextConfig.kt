/*
 * Holds the styling for one piece of promo text and applies it either to a whole TextView or to a
 * range of a Spannable. Both paths take the font size from the caller's scale or, when none is
 * given, from the bannerplacetosale fraction resource, and both resolve a typeface from the font
 * and style pair. applyToTextView also substitutes markers. It records where each marker is found
 * and shifts those positions left by the size change of earlier substitutions. It then replaces
 * the markers, optionally parses HTML, sets the text and enables link taps, returning the
 * positions.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import billing.promo.config.ReplacementResult

import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.ViewUtils2

/**
 * text is a lambda read afresh on every call, and applyToTextView calls it twice; a null
 * lineHeight or ems leaves the view's spacing or ems untouched.
 */
data class TextConfig(
    val text: () -> String,
    val font: Font,
    val fontSize: Int,
    val textStyle: TextStyle,
    val color: Int,
    val lineHeight: Int?,
    val ems: Int?,
) {
    /**
     * Extra line spacing is the gap between lineHeight and fontSize, scaled like the font size:
     * lineHeight 20, fontSize 16 and scale 1.0 give 4, which applyToTextView multiplies by display
     * density to get pixels.
     */
    private fun lineSpacingFor(
        lineHeight: Int,
        scale: Float?,
        textView: TextView
    ) = (lineHeight - fontSize) *
            (scale ?: textView.context.resources.getFraction(R.fraction.bannerplacetosale, 1, 1))

    /**
     * Folds one marker into the (masked text, results) accumulator: it finds the marker, records
     * its start, end and substitute, and masks it with asterisks of equal length so indices in the
     * masked text still match the original. It then recurses until the marker is no longer found,
     * and an absent marker returns the accumulator unchanged.
     */
    private fun replaceMarker(
        acc: Pair<String, List<ReplacementResult>>,
        pair: Pair<String, (Int) -> String>
    ): Pair<String, List<ReplacementResult>> {
        val index = acc.first.indexOf(pair.first)
        return if (index < 0) {
            acc.first to acc.second
        } else {
            // Mask the found marker so the next search finds the following occurrence
            val s = acc.first.replace(
                pair.first,
                "".padEnd(pair.first.length, '*'),
                true
            )
            val result = ReplacementResult(
                mark = pair.first,
                start = index,
                end = index + pair.first.length,
                by = pair.second(acc.second.size + 1)
            )
            replaceMarker(s to acc.second + result, pair)
        }
    }

    private class NamedTypeface(
        val name: String,
        val typeface: Typeface
    )

    private fun @receiver:SuppressLint("ResourceType") Typeface.newNamedTypeface(name: String) =
        NamedTypeface(name, this)

    /**
     * Returns a typeface plus the style flag passed with it. Roboto uses system family names, and
     * MEDIUM lives in the family name, so its flag stays NORMAL. VkSansRoman loads bundled font
     * resources, where !! throws if one yields null. Any other font, such as TTNorms, throws
     * IllegalArgumentException.
     */
    private fun resolveTypeface(context: Context): Pair<NamedTypeface, Int> {
        return when (font) {
            Font.Roboto -> when (textStyle) {
                TextStyle.NORMAL -> Typeface.create(
                    "sans-serif",
                    Typeface.NORMAL
                ).newNamedTypeface("sans-serif") to Typeface.NORMAL
                TextStyle.MEDIUM -> Typeface.create(
                    "sans-serif-medium",
                    Typeface.NORMAL,
                ).newNamedTypeface("sans-serif-medium") to Typeface.NORMAL
                TextStyle.BOLD -> Typeface.create(
                    "sans-serif",
                    Typeface.BOLD
                ).newNamedTypeface("sans-serif") to Typeface.BOLD
            }
            Font.VkSansRoman -> when (textStyle) {
                TextStyle.NORMAL -> ResourcesCompat.getFont(
                    context,
                    R.font.vk_sans_display_regular
                )!!.newNamedTypeface("vk_sans_display_regular") to Typeface.NORMAL
                TextStyle.MEDIUM -> ResourcesCompat.getFont(
                    context,
                    R.font.vk_sans_display_medium
                )!!.newNamedTypeface("vk_sans_display_medium") to Typeface.NORMAL
                TextStyle.BOLD -> ResourcesCompat.getFont(
                    context,
                    R.font.vk_sans_display_bold
                )!!.newNamedTypeface("vk_sans_display_bold") to Typeface.BOLD
            }
            else -> throw IllegalArgumentException()
        }
    }

    fun applySpan(
        context: Context,
        span: Spannable,
        where: kotlin.Pair<Int, Int>,
        scale: Float? = null
    ) {
        // The scaled size is truncated before conversion to pixels: fontSize 15 at scale 0.9 gives
        // 13.5, used as 13.
        val fontSizePx = ViewUtils2.dpToPixels(
            context,
            (
                (fontSize * (scale ?: context.resources.getFraction(R.fraction.bannerplacetosale, 1, 1)))
                    .toInt()
                ),
        )
        val (namedTypeface, style) = resolveTypeface(context)
        // TextAppearanceSpan takes a family name rather than a Typeface, so the stored name is
        // passed; INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at
        // its end.
        span.setSpan(
            TextAppearanceSpan(
                namedTypeface.name,
                style,
                fontSizePx,
                ColorStateList.valueOf(color),
                null,
            ),
            where.first, where.second,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    @SuppressLint("StringFormatInvalid")
    fun applyToTextView(
        textView: TextView,
        replacement: List<String>,
        by: List<(Int) -> String>,
        scale: Float? = null,
        html: Boolean = false,
    ): List<ReplacementResult> {
        // setTextSize(float) reads scaled pixels, so unlike applySpan no manual pixel conversion
        // is done.
        textView.textSize =
            fontSize * (scale ?: textView.context.resources.getFraction(R.fraction.bannerplacetosale, 1, 1))

        // Spacing is added in pixels with multiplier 1, so lines keep their natural height plus
        // the computed extra.
        lineHeight?.let { lineSpacingMultiplier ->
            textView.setLineSpacing(
                lineSpacingFor(lineSpacingMultiplier, scale, textView) *
                    textView.resources.displayMetrics.density,
                1f
            )
        }
        val context = textView.context
        val (namedTypeface, style) = resolveTypeface(context)
        @Suppress("DEPRECATION") textView.setTypeface(namedTypeface.typeface, style)
        textView.setTextColor(color)
        ems?.let {
            textView.setEms(it)
        }
        // Markers pair with substitutes by position, and zip drops extras from the longer list.
        val (result, sourceText) = replacement.zip(by).fold(text() to listOf<ReplacementResult>()) { acc, pair ->
            replaceMarker(acc, pair)
        }.let { (markerReplaced, result) ->
            val (_, result2) = result.sortedBy { it.start }.fold(0 to emptyList<ReplacementResult>()) { acc, marker ->
                val (offset, acc1) = acc
                // Size change this substitution adds to later positions: ReplacementResult.length
                // minus the substitute's length.
                val offsets = (marker.length - marker.by.length)

                val newMarks = acc1 + marker.copy(
                    start = marker.start - offset,
                    end = marker.end - offset
                )

                (offset + offsets) to newMarks
            }
            // The masked text is dropped next. End becomes the shifted start plus the substitute's
            // length, so start 4 with substitute "199" gives end 7. The text is then rebuilt from
            // text() by case-sensitive replacement of every occurrence, so the positions index
            // this plain string before any HTML conversion.
            markerReplaced to result2
        }.let { (_, result) ->
            val shifted = result.map { (mark, start, end, by) ->
                ReplacementResult(mark, start, start + by.length, by)
            }
            // Markers are substituted in the original text, not in the masked one
            shifted to shifted.fold(text()) { acc, (mark, _, _, by) ->
                acc.replace(mark, by, ignoreCase = false)
            }
        }.let { (result, sourceText) ->
            result to if (html) convertHtml(sourceText) else sourceText
        }
        run {
            // A SPANNABLE buffer keeps spans editable so a link's underline can be overridden
            // below; only the first URLSpan is covered, and the step is skipped when the stored
            // text is not a SpannableString.
            textView.setText(sourceText, TextView.BufferType.SPANNABLE)
        }
        (textView.text as? SpannableString)?.let { spannable ->
            spannable.getSpans(0, textView.text.length, URLSpan::class.java).firstOrNull()?.let { span ->
                spannable.setSpan(
                    UnUnderlineSpan(),
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    spannable.getSpanFlags(span)
                )
            }
        }
        // Clickable plus LinkMovementMethod make URLSpan ranges respond to taps.
        textView.isClickable = true
        textView.movementMethod = LinkMovementMethod.getInstance()
        return result
    }

    /**
     * An underline span whose drawing clears the underline flag, laid over a link's range to hide
     * its underline.
     */
    class UnUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Legacy mode separates block-level HTML elements with blank lines.
     */
    private fun convertHtml(sourceText: String) =
        HtmlCompat.fromHtml(sourceText, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * With no markers the fold leaves text() as it is, HTML parsing stays off and the returned
     * list is empty.
     */
    @SuppressLint("StringFormatInvalid")
    fun applyWithoutReplacements(
        textView: TextView,
        scale: Float? = null,
    ) = applyToTextView(textView, emptyList(), emptyList(), scale)
}
