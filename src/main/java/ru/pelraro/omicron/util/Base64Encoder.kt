/*
 * Encodes a string's UTF-8 bytes as URL-safe Base64 on one line without padding.
 */
package ru.pelraro.omicron.util

import android.util.Base64
import java.nio.charset.StandardCharsets

object Base64Encoder {
    fun encode(data: String): String = Base64.encodeToString(data.toByteArray(StandardCharsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
