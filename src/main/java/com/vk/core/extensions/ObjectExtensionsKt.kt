package com.vk.core.extensions

val Any.simpleClassName: String get() = javaClass.simpleName

/**
 * True only for false; null is not treated as false.
 */
val Boolean?.isFalse get() = this == false

/** Whether a (possibly absent) forced-passwordless flag asks for the passwordless flow; null means no. */
fun Boolean?.isPasswordlessFlow(): Boolean = this == true

fun <E> List<E>.plusIf(element: E, condition: Boolean): List<E> {
    return if (condition) plus(element) else this
}
