/*
 * Factory functions named after the interface: one takes four sides, one makes all zeros, and the
 * copy form returns an existing WindowInsetsImpl unchanged and rebuilds any other implementation.
 */
@file:JvmName("WindowInsets_commonKt")

package ru.pelraro.synolio.services.context

fun WindowInsets(top: Int, bottom: Int, left: Int, right: Int): WindowInsets = WindowInsetsImpl(top, bottom, left, right)

fun WindowInsets(): WindowInsets = WindowInsets(0, 0, 0, 0)

fun WindowInsets(size: WindowInsets): WindowInsets {
    return when (size) {
        is WindowInsetsImpl -> size
        else -> WindowInsets(size.top, size.bottom, size.left, size.right)
    }
}
