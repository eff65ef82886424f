/*
 * Maps an empty string to null so callers can chain elvis defaults.
 */
package ru.pelraro.search.common.extension

fun String.takeIfNotEmpty(): String? {
    return takeIf { it.isNotEmpty() }
}
