/*
 * Finds occurrences of a substring through an escaped regex, so characters such as dots match
 * literally, and colours the first occurrence in a SpannableString.
 */
package ru.pelraro.cloud.library.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import kotlin.text.RegexOption

fun String.highlightSubString(subString: String, color: Int): SpannableString {
    // Matching ignores case by default; first() throws NoSuchElementException when subString does
    // not occur.
    val startIndex = subSubStringIndexes(subString).first()
    val endIndex = startIndex + subString.length
    val highlightString = SpannableString(this)
    highlightString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return highlightString
}

fun String.subSubStringIndexes(subString: String, ignoreCase: Boolean = true): List<Int> =
    if (ignoreCase) Regex.escape(subString).toRegex(RegexOption.IGNORE_CASE).findAll(this).map { it.range.first }.toList()
    else Regex.escape(subString).toRegex().findAll(this).map { it.range.first }.toList()
