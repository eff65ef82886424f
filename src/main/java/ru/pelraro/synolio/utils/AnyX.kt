/*
 * Small helpers: vararg membership test, and a pair built only when both values are non-null.
 */
package ru.pelraro.synolio.utils

import kotlin.Pair

inline fun <T> T.oneOf(vararg values: T): Boolean = values.contains(this)

inline fun <A, B> pairIfNotNull(a: A?, b: B?): Pair<A, B>? {
    return if (a != null && b != null) {
        a to b
    } else {
        null
    }
}
