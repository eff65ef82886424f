/*
 * Parses a number ending in lowercase gb or tb, multiplying tb by 1024; "2tb" gives 2048, while
 * "gb", "1GB" or "1mb" give null.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

fun String.parseSizeToMb(): Int? {
    return when {
        endsWith("gb") -> {
            takePrefix(length - 2)?.toIntOrNull()
        }
        endsWith("tb") -> {
            takePrefix(length - 2)?.toIntOrNull()?.times(1024)
        }
        else -> {
            null
        }
    }
}

private fun String.takePrefix(length: Int): String? {
    if (this.length < length) return null

    return substring(0, length)
}
