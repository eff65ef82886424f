/*
 * Lets a Lazy be read by calling it, or mapped into another Lazy.
 */
package ru.pelraro.synolio.utils

inline operator fun <T> Lazy<T>.invoke(): T {
    return value
}

inline infix fun <T, R> Lazy<T>.map(crossinline transform: T.() -> R): Lazy<R> {
    return lazy { value.transform() }
}
