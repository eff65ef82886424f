/*
 * Throw the supplied throwable when a value is null or a condition is false; it is built only
 * then.
 */
package ru.pelraro.synolio.utils

fun <T> checkNotNullWithException(value: T?, throwable: () -> Throwable): T {
    if (value == null) throw throwable() else return value
}

fun checkWithException(value: Boolean, throwable: () -> Throwable) {
    if (!value) throw throwable()
}
