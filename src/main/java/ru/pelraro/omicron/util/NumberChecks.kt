/*
 * Treats a string as numeric when Kotlin's double parser accepts it, so "1e3" and "-0.5" both
 * count.
 */
@file:JvmName("NumberChecks")

package ru.pelraro.omicron.util

internal fun isNumeric(value: String): Boolean {
    return value.toDoubleOrNull() != null
}
