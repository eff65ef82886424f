package ru.pelraro.social_auth.utils

/** Like substring, but indices outside the string are clamped to it instead of throwing. */
fun String.substringSafe(startIndex: Int, endIndex: Int): String {
    val start = startIndex.coerceIn(0, length)
    return substring(start, endIndex.coerceIn(start, length))
}
