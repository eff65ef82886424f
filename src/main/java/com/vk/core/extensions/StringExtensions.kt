/*
 * String helpers for null-or-empty normalization, locale-aware case changes and lenient JSON
 * parsing.
 */
package com.vk.core.extensions

import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

fun String?.nullIfEmpty(): String? {
    return if (this.isNullOrEmpty()) null else this
}

private val htmlEntityPattern by lazy { createEntityPattern() }

private fun createEntityPattern(): Pattern {
    // Matches named or numeric entities such as "&amp;" or "&#39;", capturing the text between '&'
    // and ';'.
    return Pattern.compile("&(#?[a-zA-Z0-9]+);")
}

fun String.lowercase(): String {
    return lowercase(Locale.getDefault())
}

/**
 * Uppercases only the first character with the default locale, so "hello" becomes "Hello"; an
 * empty string comes back unchanged.
 */
fun String.capitalize(): String {
    return if (this@capitalize.isNotNullOrEmpty()) {
        substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
    } else {
        this@capitalize
    }
}

fun String.toJsonObject(): JSONObject {
    // Malformed input yields an empty JSONObject, so callers cannot tell invalid text apart from
    // "{}".
    return try {
        JSONObject(this)
    } catch (ignored: JSONException) {
        JSONObject()
    }
}
