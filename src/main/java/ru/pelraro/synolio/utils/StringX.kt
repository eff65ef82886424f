/*
 * Splits a string into two parts at the first delimiter.
 */
package ru.pelraro.synolio.utils

internal fun String.divideBy(delimiter: Char): Pair<String, String>? =
    split(delimiter, limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] }
