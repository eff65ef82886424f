/*
 * Colors the first case-insensitive match of a substring, and lowercases strings with either the
 * US locale or the device locale.
 */
package ru.pelraro.cloud.library.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Locale

fun String.colorSubstring(subString: String, color: Int): SpannableString {
    // Only the first match is colored, so "Hello hello" with "HELLO" spans indexes 0 to 5, and
    // when nothing matches the text comes back unstyled.
    val startIndex = indexOf(subString, ignoreCase = true)
    if (startIndex < 0) {
        return SpannableString(this)
    }
    val endIndex = startIndex + subString.length
    return SpannableString(this).apply {
        setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun String.toLowerCaseUs(): String = this.lowercase(Locale.US)

fun String.toLowerCaseLocale(): String = this.lowercase(Locale.getDefault())
