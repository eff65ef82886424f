/*
 * Keeps Booleans as they are, accepts only the exact strings "true" and "false", and gives null
 * otherwise.
 */
package ru.pelraro.omicron.util

fun Any?.toBooleanOrNull(): Boolean? = when (this) {
    is Boolean -> this
    is String -> this.toBooleanStrictOrNull()
    else -> null
}
