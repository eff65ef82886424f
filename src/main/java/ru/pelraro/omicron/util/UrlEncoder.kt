/*
 * URL-encodes the string form of any value as UTF-8 form data, so spaces become "+", and returns
 * an empty string when that form is empty.
 */
package ru.pelraro.omicron.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object UrlEncoder {

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun urlEncode(value: Any): String {
        val original = value.toString()
        return if (original.isNotEmpty()) {
            URLEncoder.encode(original, "UTF-8") ?: ""
        } else {
            ""
        }
    }
}
