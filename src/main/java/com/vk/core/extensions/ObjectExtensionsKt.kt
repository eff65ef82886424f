package com.vk.core.extensions

val Any.simpleClassName: String get() = javaClass.simpleName

/**
 * True only for false; null is not treated as false.
 */
val Boolean?.isFalse get() = this == false

fun <E> List<E>.plusIf(element: E, condition: Boolean): List<E> {
    return if (condition) plus(element) else this
}
